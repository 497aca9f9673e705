package com.weltetia.global.plugin.address;

/** Stand-in for the framework's address-switch listener. */
public interface AddressSwitchEventListener {
    void onEvent(AddressSwitchEvent event);
}
