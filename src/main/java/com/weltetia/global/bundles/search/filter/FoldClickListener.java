/*
 * Handles a click on the brand fold control. It records a "Search_ProductList_Fold" product-list
 * event whose stage is the text of brandMoreLabel, then has the fragment toggle the brand fold,
 * passing its current brandExpanded value.
 */
package com.weltetia.global.bundles.search.filter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;

class FoldClickListener implements View.OnClickListener {
    final FilterFragment controller;

    FoldClickListener(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = controller.getActivity();
        ChainedParamBuilder evParamMap = new ChainedParamBuilder();
        // A null brandMoreLabel gives an empty stage instead of a NullPointerException.
        evParamMap.addStage( controller.brandMoreLabel == null ?"": controller.brandMoreLabel.getText().toString());
        SearchTracker.trackProductListPage(activity, "Search_ProductList_Fold", evParamMap, null);
        controller.toggleBrandFold(controller.brandExpanded);
    }
}
