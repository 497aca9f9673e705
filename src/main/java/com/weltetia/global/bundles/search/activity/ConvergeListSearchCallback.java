package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.QueryCallback;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;

/**
 * Forwards a query from the converge-list screen to its presenter.
 */
class ConvergeListSearchCallback implements QueryCallback {

    private final ConvergeListActivity activity;

    ConvergeListSearchCallback(ConvergeListActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast assumes the activity's presenter is a ConvergeListPresenter; any other presenter
     * throws ClassCastException here.
     */
    @Override
    public void onQuery(String query) {
        ((ConvergeListPresenter) activity.getPresenter()).openSearchPage(query);
    }
}
