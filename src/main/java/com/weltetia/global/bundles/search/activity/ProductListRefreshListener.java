/*
 * An ActionCallback whose only effect is reporting a search click through the presenter. The
 * presenter is read at call time, and nothing is reloaded here.
 */
package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.ActionCallback;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;

/**
 * Forwards the action to {@link ProductListPresenter#reportSearchClick()}.
 */
class ProductListRefreshListener implements ActionCallback {

    private final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.getPresenter().reportSearchClick();
    }
}
