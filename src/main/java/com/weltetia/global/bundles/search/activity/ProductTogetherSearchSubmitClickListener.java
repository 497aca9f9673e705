/*
 * Submits on a click through the activity's static finishWithResult, which the Enter-key listener
 * also calls, so a button tap and the Enter key end the screen the same way.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

/**
 * Runs the search screen's submit action when clicked.
 */
class ProductTogetherSearchSubmitClickListener implements View.OnClickListener {

    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchSubmitClickListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProductTogetherSearchActivity.finishWithResult(activity);
    }
}
