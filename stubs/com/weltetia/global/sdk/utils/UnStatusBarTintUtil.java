package com.weltetia.global.sdk.utils;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the SDK's UnStatusBarTintUtil: same as the common one of that name. */
public class UnStatusBarTintUtil {
    public static boolean isEnable(Activity activity) {
        return com.weltetia.common.unification.statusbar.UnStatusBarTintUtil.isEnable(activity);
    }

    public static int getStatusBarHeight(Context context) {
        return com.weltetia.common.unification.statusbar.UnStatusBarTintUtil.getStatusBarHeight(context);
    }
}
