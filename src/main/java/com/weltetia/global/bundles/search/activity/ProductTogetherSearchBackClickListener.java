/*
 * Hands a title-bar back tap to the together-search activity's onTitleBack. The view that was
 * clicked is ignored, and the activity decides what going back means.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

/**
 * Handles taps on the title-bar back button.
 */
class ProductTogetherSearchBackClickListener implements View.OnClickListener {

    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchBackClickListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTitleBack();
    }
}
