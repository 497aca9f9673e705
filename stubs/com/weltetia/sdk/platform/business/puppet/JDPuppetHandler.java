package com.weltetia.sdk.platform.business.puppet;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/** Stand-in for the framework's web-page opener: opens the outside "web" page with url and title. */
public class JDPuppetHandler {

    public static void gotoMWithUrl(Context context, String title, String url) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("url", url);
        DeepLinkCommonHelper.startTarget(context, "web", extras);
    }
}
