package com.weltetia.global.plugin.address;

import com.weltetia.common.entity.AddressGlobal;

/** Stand-in for the framework's address-switch events; SwitchCompleted carries the chosen address. */
public abstract class AddressSwitchEvent {

    private AddressSwitchEvent() {
    }

    public static final class SwitchCompleted extends AddressSwitchEvent {
        private final AddressGlobal addressGlobal;

        public SwitchCompleted(AddressGlobal addressGlobal) {
            this.addressGlobal = addressGlobal;
        }

        public AddressGlobal getAddressGlobal() {
            return addressGlobal;
        }
    }
}
