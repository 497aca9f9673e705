package com.weltetia.jdsdk.mta;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the framework's click / page-view analytics. Nothing is reported; only the id of
 * the last click event is remembered.
 */
public class JDMtaUtils {
    private static volatile String lastEventId = "";

    public static void onClickWithPageId(Context context, String eventId, String pageClass, String eventParam, String pageParam, String pageId) {
        lastEventId = eventId == null ? "" : eventId;
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
    }

    public static void sendCommonDataWithExt(Context context, String eventId, String eventParam, String eventFunc, String pageClass,
                                             String ext, String nextClass, String nextParam, String pageId, String shopId,
                                             HashMap<String, String> extMap) {
        lastEventId = eventId == null ? "" : eventId;
    }

    public static String getLastEventId() {
        return lastEventId;
    }
}
