/*
 * Confirm handler of the clear-all dialog. It keeps the history view given at construction and, on
 * click, passes that view to the static SearchHistoryView.clearAllHistory before closing the
 * view's clearAllDialog.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class SearchHistoryClearConfirmClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    SearchHistoryClearConfirmClickListener(SearchHistoryView view) {
        historyView = view;
    }

    /**
     * Clears all history before closing the clear-all dialog. clearAllDialog must already exist.
     */
    @Override
    public void onClick(View view) {
        SearchHistoryView.clearAllHistory(historyView);
        historyView.clearAllDialog.dismiss();
    }
}
