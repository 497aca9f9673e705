package com.weltetia.jdsdk.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Stand-in for the SDK's FontsUtil: applies one of the app's number fonts. No font files are
 * shipped with this stand-in, so platform typefaces stand for them: 4097 (the default) bold,
 * 4099 medium, anything else regular.
 */
public class FontsUtil {
    public static void changeTextFont(TextView textView) {
        changeTextFont(textView, 4097);
    }

    public static void changeTextFont(TextView textView, int fontType) {
        if (textView == null) {
            return;
        }
        Typeface typeface;
        if (fontType == 4097) {
            typeface = Typeface.DEFAULT_BOLD;
        } else if (fontType == 4099) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } else {
            typeface = Typeface.DEFAULT;
        }
        textView.setTypeface(typeface);
    }
}
