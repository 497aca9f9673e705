package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the framework's product-list deep links. These pages belong to the search module
 * itself, so they are started for real by class name with the caller's bundle as extras.
 */
public class DeepLinkProductListHelper {

    static final String PRODUCT_LIST = "com.weltetia.global.bundles.search.activity.ProductListActivity";
    static final String CONVERGE_LIST = "com.weltetia.global.bundles.search.activity.ConvergeListActivity";

    public static void startProductListActivity(Context context, Bundle bundle) {
        startModulePage(context, PRODUCT_LIST, bundle);
    }

    public static void startProductListConvergeActivity(Context context, Bundle bundle) {
        startModulePage(context, CONVERGE_LIST, bundle);
    }

    static void startModulePage(Context context, String className, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        DeepLinkCommonHelper.start(context, intent);
    }
}
