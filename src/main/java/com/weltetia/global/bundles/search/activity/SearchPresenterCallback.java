package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.LoadCallback;
import com.weltetia.global.bundles.search.presenter.SearchPresenter;

/**
 * Forwards search-screen events to the {@link SearchPresenter}.
 */
class SearchPresenterCallback implements LoadCallback {

    private final SearchActivity activity;

    SearchPresenterCallback(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * onStart reports a history clear; both callbacks only report to the presenter.
     */
    @Override
    public void onStart() {
        activity.getPresenter().reportHistoryClear();
    }

    /**
     * Passes the keyword and its list position through unchanged.
     */
    @Override
    public void onLoadPage(String keyword, int position) {
        activity.getPresenter().reportHistoryClick(keyword, position);
    }
}
