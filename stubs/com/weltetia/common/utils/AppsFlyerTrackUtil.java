package com.weltetia.common.utils;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the framework's AppsFlyer tracking: nothing is reported. */
public class AppsFlyerTrackUtil {
    public static void appsflyerTrack(Context context, String eventName, HashMap<String, Object> values) {
    }
}
