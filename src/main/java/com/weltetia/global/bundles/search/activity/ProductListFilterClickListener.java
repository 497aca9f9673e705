package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.weltetia.global.bundles.search.presenter.ProductListPresenter;

/**
 * Applies the bar filter through {@link ProductListPresenter#applyBarFilter}
 * after setting the presenter's filter flags.
 */
class ProductListFilterClickListener implements View.OnClickListener {

    private final ProductListActivity activity;

    ProductListFilterClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a bar filter no flag changes. Otherwise all three flags are set before
        // applyBarFilter runs, so it can read the new values.
        if (activity.barFilter == null) {
            return;
        }

        activity.getPresenter().keepScrollPosition = true;
        activity.getPresenter().hasFilterApplied = true;

        // The click status is the opposite of the current selection state.
        if (activity.filterActLayout.isSelected()) {
            activity.getPresenter().isClickStatus = false;
        } else {
            activity.getPresenter().isClickStatus = true;
        }

        activity.getPresenter().applyBarFilter(activity.barFilter);
    }
}
