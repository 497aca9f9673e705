package com.weltetia.common.utils;

/**
 * Stand-in for the framework's AddressUtil: in the app it tells other modules that the chosen
 * address changed; no other module is here, so there is nobody to tell.
 */
public class AddressUtil {
    public static void onAddressChanged() {
    }
}
