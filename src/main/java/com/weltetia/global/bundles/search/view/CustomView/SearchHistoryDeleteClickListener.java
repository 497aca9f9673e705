/*
 * On click, deletes the selected history entry from SearchHistoryTable, refreshes the history view
 * and dismisses the confirm dialog.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

import com.weltetia.common.database.table.SearchHistoryTable;

class SearchHistoryDeleteClickListener implements View.OnClickListener {
    final SearchHistoryView historyView;

    SearchHistoryDeleteClickListener(SearchHistoryView view) {
        historyView = view;
    }

    @Override
    public void onClick(View view) {
        // The refresh runs after the delete so that the reloaded list no longer contains the
        // entry.
        SearchHistoryTable.deleteHistory(historyView.selectedHistory);
        historyView.refreshHistory(true);
        historyView.confirmDialog.dismiss();
    }
}
