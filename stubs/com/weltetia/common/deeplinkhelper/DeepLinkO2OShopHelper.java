package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the framework's O2O store deep link: opens the outside "o2oShop" page. */
public class DeepLinkO2OShopHelper {

    public static void goToO2OShop(Context context, String venderId, String storeId) {
        goToO2OShop(context, venderId, storeId, null);
    }

    public static void goToO2OShop(Context context, String venderId, String storeId, String wareBusinessType) {
        Bundle extras = new Bundle();
        extras.putString("venderId", venderId);
        extras.putString("storeId", storeId);
        if (wareBusinessType != null) {
            extras.putString("wareBusinessType", wareBusinessType);
        }
        DeepLinkCommonHelper.startTarget(context, "o2oShop", extras);
    }
}
