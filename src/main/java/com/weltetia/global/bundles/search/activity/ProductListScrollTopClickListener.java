package com.weltetia.global.bundles.search.activity;

import android.view.View;


/**
 * Scrolls the product recycler to position 0, reports the action and sets
 * two scroll flags on the presenter.
 */
class ProductListScrollTopClickListener implements View.OnClickListener {

    private final ProductListActivity activity;

    ProductListScrollTopClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null recycler skips the scroll, but the report and both flags still run; any exception
        // is printed, not thrown.
        try {
            if (activity.productRecycleView != null) {
                activity.productRecycleView.scrollToPosition(0);
            }
            activity.getPresenter().reportGoTop();
            activity.getPresenter().initialScrollDone = true;
            activity.getPresenter().awaitingInitialScroll = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
