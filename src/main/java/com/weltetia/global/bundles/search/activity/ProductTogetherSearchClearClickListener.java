package com.weltetia.global.bundles.search.activity;

import android.view.View;

/**
 * Clears the search input text when the "clear" button is tapped.
 */
class ProductTogetherSearchClearClickListener implements View.OnClickListener {

    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchClearClickListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets an empty string; focus and keyboard state are left unchanged.
        activity.searchInput.setText("");
    }
}
