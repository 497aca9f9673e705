package com.weltetia.jdsdk.utils;

import android.os.Build;

/** Stand-in for the SDK's SDKUtils: platform version checks. */
public class SDKUtils {
    /** True on Android versions above 6.0 (API 23). */
    public static boolean isSDKVersionMoreThan23() {
        return Build.VERSION.SDK_INT > 23;
    }
}
