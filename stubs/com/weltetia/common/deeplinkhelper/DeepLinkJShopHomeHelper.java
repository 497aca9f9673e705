package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the framework's shop deep links: shop home ("shopHome") and shop search list ("shopSearchList"). */
public class DeepLinkJShopHomeHelper {

    /** Shop home for a shop id and vender id; pageTab is the tab to show (e.g. "home"). */
    public static void gotoJShopHome(Context context, String shopId, String venderId, String shopName, String pageTab, Bundle extra) {
        Bundle extras = extra == null ? new Bundle() : new Bundle(extra);
        extras.putString("shopId", shopId);
        extras.putString("venderId", venderId);
        extras.putString("shopName", shopName);
        extras.putString("pageTab", pageTab);
        DeepLinkCommonHelper.startTarget(context, "shopHome", extras);
    }

    /** Shop home described by the caller's extras (e.g. "brand.json"). */
    public static void gotoJShopHome(Context context, Bundle extras) {
        DeepLinkCommonHelper.startTarget(context, "shopHome", extras);
    }

    /** Shop search list; the bundle carries "keyword" and "source". */
    public static void gotoJshopSearchShopList(Context context, Bundle extras) {
        DeepLinkCommonHelper.startTarget(context, "shopSearchList", extras);
    }
}
