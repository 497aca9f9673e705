package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.weltetia.global.bundles.search.util2.SearchUtils;

/**
 * Shows the soft keyboard when the view gains focus and hides it when focus is lost.
 */
class ProductTogetherSearchFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * The activity argument is not kept; the listener acts only on the view whose focus changed.
     */
    ProductTogetherSearchFocusChangeListener(ProductTogetherSearchActivity activity) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            SearchUtils.showKeyboard(view);
        } else {
            SearchUtils.hideKeyboard(view);
        }
    }
}
