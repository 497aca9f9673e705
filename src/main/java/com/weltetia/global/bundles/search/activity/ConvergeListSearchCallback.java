package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.QueryCallback;

/**
 * Forwards a query from the converge-list screen to its presenter.
 */
class ConvergeListSearchCallback implements QueryCallback {

    private final ConvergeListActivity activity;

    ConvergeListSearchCallback(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuery(String query) {
        activity.getPresenter().openSearchPage(query);
    }
}
