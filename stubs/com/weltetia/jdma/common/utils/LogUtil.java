package com.weltetia.jdma.common.utils;

/** Stand-in for the analytics SDK's LogUtil: android.util.Log output under the "JDMA" tag while debug output is switched on. */
public class LogUtil {
    private static final String TAG = "JDMA";
    private static boolean debug;

    public static void debug(boolean enable) {
        debug = enable;
    }

    public static void e(String msg) {
        if (debug) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }
}
