package com.weltetia.sdk.log;

/**
 * Stand-in for the framework's Log: android.util.Log behind switches. Errors are logged by
 * default; debug, info and verbose output only after enableLog(true).
 */
public class Log {
    public static boolean D = false;
    public static boolean V = false;
    public static boolean I = false;
    public static boolean E = true;

    public static void enableLog(boolean enable) {
        D = enable;
        V = enable;
        I = enable;
        E = enable;
    }

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (V) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (I) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
