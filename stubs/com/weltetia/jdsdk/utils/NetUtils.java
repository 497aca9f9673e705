package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.common.BaseApplication;

/** Stand-in for the SDK's NetUtils: whether the device has a connected network. */
public class NetUtils {
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        BaseApplication app = BaseApplication.getInstance();
        if (app == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
