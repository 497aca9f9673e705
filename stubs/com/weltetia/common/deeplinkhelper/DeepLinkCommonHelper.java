package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.weltetia.jdsdk.utils.SerializableContainer;

import com.weltetia.jdsdk.utils.URLParamMap;

/**
 * Stand-in for the framework's common deep-link helper. Pages outside the search module are
 * reached with one implicit intent: action {@link #ACTION_OPEN}, extra "target" naming the page,
 * plus the extras the caller hands over. {@link #startTarget} is shared by the other
 * navigation stand-ins.
 */
public class DeepLinkCommonHelper {

    public static final String ACTION_OPEN = "com.weltetia.stub.OPEN";

    /**
     * Opens the web page. The bundle carries "urlParamMap" (a SerializableContainer) and
     * "urlAction" (the map key of the address); the address is also put as "url".
     */
    public static void startWebActivity(Context context, Bundle bundle, boolean newTask) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        Object container = extras.getSerializable("urlParamMap");
        String action = extras.getString("urlAction");
        if (container instanceof SerializableContainer && action != null) {
            URLParamMap map = ((SerializableContainer) container).getMap();
            if (map != null && map.get(action) != null) {
                extras.putString("url", map.get(action));
            }
        }
        Intent intent = openIntent("web", extras);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /** Starts the page named by target outside this module with the given extras. */
    public static void startTarget(Context context, String target, Bundle extras) {
        start(context, openIntent(target, extras));
    }

    static Intent openIntent(String target, Bundle extras) {
        Intent intent = new Intent(ACTION_OPEN);
        intent.putExtra("target", target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** Starts the intent; a context that is not an Activity needs a new task. */
    public static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DeepLink", "no page for " + intent, e);
        }
    }
}
