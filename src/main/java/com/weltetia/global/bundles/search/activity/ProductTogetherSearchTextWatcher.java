/*
 * Shows or hides the search activity's clear button as the text changes. It is made visible
 * whenever the field holds any text and set to gone when the field is empty. beforeTextChanged and
 * afterTextChanged do nothing, so visibility depends only on the text passed to onTextChanged.
 */
package com.weltetia.global.bundles.search.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.weltetia.global.bundles.search.util2.SearchUtils;

class ProductTogetherSearchTextWatcher implements TextWatcher {
    final ProductTogetherSearchActivity activity;

    ProductTogetherSearchTextWatcher(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            SearchUtils.setVisible(this.activity.clearButton);
        } else {
            SearchUtils.setGone(this.activity.clearButton);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
