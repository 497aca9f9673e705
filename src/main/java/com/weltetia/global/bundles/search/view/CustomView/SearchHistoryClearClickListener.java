/*
 * Reads itemClickListener from the view at click time, not at construction. A listener set or
 * replaced after this handler is attached therefore still receives the clear-all request.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

/**
 * Handles the clear-all control of the search history view by delegating to its item click
 * listener.
 */
class SearchHistoryClearClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    /**
     * Keeps the owning view so the click can reach its package-visible itemClickListener field.
     */
    SearchHistoryClearClickListener(SearchHistoryView view) {
        historyView = view;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is ignored.
        if (historyView.itemClickListener != null) {
            // Asks to clear the history of the owning view; confirming clears it and notifies its
            // history listener
            historyView.itemClickListener.onClearAll();
        }
    }
}
