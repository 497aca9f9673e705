package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the framework's rank deep link: opens the outside "rankPage" for an article id. */
public class DeepLinkRankHelper {

    public static void startRankRecommendInnerPageActivity(Context context, String id, String channel) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("channel", channel);
        DeepLinkCommonHelper.startTarget(context, "rankPage", extras);
    }
}
