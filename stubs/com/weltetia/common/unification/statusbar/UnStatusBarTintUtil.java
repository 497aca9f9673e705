package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.content.Context;

import com.weltetia.common.BaseActivity;

/**
 * Stand-in for the framework's UnStatusBarTintUtil: whether a screen draws under a transparent
 * status bar, and the status bar's height.
 */
public class UnStatusBarTintUtil {
    public static boolean isEnable(Activity activity) {
        return activity instanceof BaseActivity && ((BaseActivity) activity).isStatusBarTintEnable();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
