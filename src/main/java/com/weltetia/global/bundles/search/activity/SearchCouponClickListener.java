/*
 * On click, opens the product list through DeepLinkProductListHelper with a Bundle holding one
 * batch id under CouponbatchID.
 */
package com.weltetia.global.bundles.search.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;

/**
 * Opens the product list for a fixed coupon batch.
 */
class SearchCouponClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    SearchCouponClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The id is a constant, so every click sends the same request, whatever the screen state.
        final String COUPON_BATCH_ID = "520057";

        Bundle params = new Bundle();
        params.putString("CouponbatchID", COUPON_BATCH_ID);

        DeepLinkProductListHelper.startProductListActivity(activity, params);
    }
}
