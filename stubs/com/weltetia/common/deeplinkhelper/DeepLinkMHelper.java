package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the framework's web-page deep link: opens the outside "web" page for a url. */
public class DeepLinkMHelper {

    public static void startWebActivity(Context context, String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        DeepLinkCommonHelper.startTarget(context, "web", extras);
    }
}
