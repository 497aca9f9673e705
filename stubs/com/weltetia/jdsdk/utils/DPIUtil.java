package com.weltetia.jdsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.common.BaseApplication;

/** Stand-in for the SDK's DPIUtil: dp-to-pixel conversion and screen width. */
public class DPIUtil {
    private static DisplayMetrics metrics() {
        BaseApplication app = BaseApplication.getInstance();
        return app != null ? app.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getWidth() {
        return metrics().widthPixels;
    }

    /** A length from a 750-pixel-wide design, scaled to the screen width. */
    public static int getWidthByDesignValue750(int designValue) {
        return designValue * getWidth() / 750;
    }
}
