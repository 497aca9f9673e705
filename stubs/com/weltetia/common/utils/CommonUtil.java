package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.BaseApplication;

/** Stand-in for the framework's CommonUtil: the app's shared preferences. */
public class CommonUtil {
    public static SharedPreferences getJdSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("jd_shared", Context.MODE_PRIVATE);
    }

    public static String getStringFromPreference(String key, String defValue) {
        return getJdSharedPreferences().getString(key, defValue);
    }
}
