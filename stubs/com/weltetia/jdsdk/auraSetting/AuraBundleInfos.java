package com.weltetia.jdsdk.auraSetting;

/**
 * Stand-in for the framework's table of plug-in bundles. This build holds one bundle, the search
 * module, under id 12.
 */
public class AuraBundleInfos {

    static final String SEARCH_BUNDLE = "com.weltetia.global.bundles.search";

    /** The bundle's name, or null for an id this build does not hold. */
    public static String getBundleNameFromBundleId(int bundleId) {
        return bundleId == 12 ? SEARCH_BUNDLE : null;
    }
}
