/*
 * Same shape as MaxPriceWatcher: it stores the fragment at construction and calls the static
 * FilterFragment.syncPriceSelection from afterTextChanged, inheriting the other two empty
 * callbacks.
 */
package com.weltetia.global.bundles.search.filter;

import android.text.Editable;

import com.weltetia.global.bundles.search.listener.SimpleTextWatcher;

/**
 * Every edit to the watched field re-syncs the fragment's price selection; the edited text is
 * ignored.
 */
class MinPriceWatcher extends SimpleTextWatcher {
    final FilterFragment controller;

    MinPriceWatcher(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        FilterFragment.syncPriceSelection(controller);
    }
}
