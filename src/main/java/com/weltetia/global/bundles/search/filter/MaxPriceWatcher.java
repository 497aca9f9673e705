/*
 * Keeps the FilterFragment it was built with and, after each edit, passes that fragment to the
 * static syncPriceSelection. beforeTextChanged and onTextChanged stay the inherited no-ops.
 */
package com.weltetia.global.bundles.search.filter;

import android.text.Editable;

import com.weltetia.global.bundles.search.listener.SimpleTextWatcher;

/**
 * Any text change re-runs the fragment's price-selection sync; the edited text itself is never
 * read.
 */
class MaxPriceWatcher extends SimpleTextWatcher {
    final FilterFragment controller;

    MaxPriceWatcher(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        FilterFragment.syncPriceSelection(controller);
    }
}
