/*
 * On click, dismisses the search history view's clear-all dialog; clearAllDialog must already
 * exist when the click arrives.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class SearchHistoryCancelClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    SearchHistoryCancelClickListener(SearchHistoryView view) {
        historyView = view;
    }

    @Override
    public void onClick(View view) {
        historyView.clearAllDialog.dismiss();
    }
}
