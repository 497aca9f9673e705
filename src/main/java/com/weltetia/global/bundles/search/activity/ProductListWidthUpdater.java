package com.weltetia.global.bundles.search.activity;

import android.view.ViewGroup;

import com.weltetia.global.bundles.search.util2.SearchUtils;

/**
 * Sets the width of the product-list drawer content from
 * {@link SearchUtils#getScaledScreenWidth}.
 */
class ProductListWidthUpdater implements Runnable {

    private final ProductListActivity activity;

    ProductListWidthUpdater(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Retrieve the current layout params and override only the width.
        ViewGroup.LayoutParams params = activity.drawerContentView.getLayoutParams();
        // Assumes the drawer content already has layout params. The same object is set back so the
        // view is laid out again with the new width.
        params.width = SearchUtils.getScaledScreenWidth(activity);
        activity.drawerContentView.setLayoutParams(params);
    }
}
