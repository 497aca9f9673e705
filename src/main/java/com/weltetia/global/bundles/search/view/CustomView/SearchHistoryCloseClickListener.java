/*
 * On click, dismisses the search history view's confirm dialog; confirmDialog must already exist
 * when the click arrives.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class SearchHistoryCloseClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    SearchHistoryCloseClickListener(SearchHistoryView view) {
        historyView = view;
    }

    @Override
    public void onClick(View view) {
        historyView.confirmDialog.dismiss();
    }
}
