package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.HistoryCallback;
import com.weltetia.global.bundles.search.presenter.SearchPresenter;

/**
 * Forwards search-screen events to the {@link SearchPresenter}.
 */
class SearchPresenterCallback implements HistoryCallback {

    private final SearchActivity activity;

    SearchPresenterCallback(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * onHistoryCleared reports a history clear; both callbacks only report to the presenter.
     */
    @Override
    public void onHistoryCleared() {
        activity.getPresenter().reportHistoryClear();
    }

    /**
     * Passes the keyword and its list position through unchanged.
     */
    @Override
    public void onHistoryClick(String keyword, int position) {
        activity.getPresenter().reportHistoryClick(keyword, position);
    }
}
