package com.weltetia.common.utils;

import com.weltetia.common.BaseApplication;

/** Stand-in for the framework's StringUtil: strings of the application's resources. */
public class StringUtil {
    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
