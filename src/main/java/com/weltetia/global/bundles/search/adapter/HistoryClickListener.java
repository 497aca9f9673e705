/*
 * Click handler for a search history row. It passes the history entry and the position captured at
 * bind time to OnHistoryClickListener, and a null listener makes the tap do nothing.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import com.weltetia.common.entity.SearchHistory;

class HistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter.OnHistoryClickListener listener;
    final SearchHistory history;
    final int position;

    HistoryClickListener(SearchHistoryAdapter.HistoryViewHolder holder, SearchHistoryAdapter.OnHistoryClickListener listener, SearchHistory history, int position) {
        this.listener = listener;
        this.history = history;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onHistoryClicked(history, position);
        }
    }
}
