package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseApplication;

/** Stand-in for the framework's ImageUtil: layout inflation helpers (without a context: the application's). */
public class ImageUtil {
    public static View inflate(int layoutId, ViewGroup root) {
        return inflate(BaseApplication.getInstance(), layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
