/*
 * Handles a tap on the owning O2O shop view's locate button by opening the address switch and then
 * logging a SearchList_Locate tracking event.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

import com.weltetia.global.bundles.search.track.SearchTracker;

/**
 * 定位按钮点击事件
 */

 class O2OLocateClickListener implements View.OnClickListener {
    final ProductListO2OShopView owner;

     O2OLocateClickListener(ProductListO2OShopView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Both steps share one try block, so if opening the switch throws, the tracking call is
        // skipped and the error is only printed.
        try {
            ProductListO2OShopView.showAddressSwitch(owner);
            SearchTracker.trackProductListPage(owner.context, "SearchList_Locate", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
