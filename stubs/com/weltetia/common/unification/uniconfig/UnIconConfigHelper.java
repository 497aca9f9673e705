package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;

/**
 * Stand-in for the framework's UnIconConfigHelper: looks up a pre-downloaded icon bitmap by key.
 * No icon set is shipped with this stand-in, so every lookup misses and callers fall back to
 * their text or image-URL rendering.
 */
public class UnIconConfigHelper {
    public static Bitmap getBitmap(String key) {
        return null;
    }
}
