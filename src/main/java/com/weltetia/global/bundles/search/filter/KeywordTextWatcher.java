package com.weltetia.global.bundles.search.filter;

import android.text.Editable;

import com.weltetia.global.bundles.search.listener.SimpleTextWatcher;

/**
 * Any text change re-runs the fragment's price-selection sync; the edited text itself is never
 * read.
 */
class KeywordTextWatcher extends SimpleTextWatcher {
    final FilterFragment controller;

    KeywordTextWatcher(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        FilterFragment.syncPriceSelection(controller);
    }
}
