package com.weltetia.global.bundles.search.filter;

import android.view.View;

import com.weltetia.global.bundles.search.cache.SearchState;

class ResetClickListener implements View.OnClickListener {
    final FilterFragment controller;

    ResetClickListener(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.getPresenter().reportResetClick();
        controller.getPresenter().resetFilters(true);
        // Order: the reset is tracked and the presenter's filters are cleared first, then the
        // fragment clears its filters, flags the reset and clears the shared SearchState params.
        controller.clearPriceFields();
        FilterFragment.clearCategoryAndGroups(controller);
        FilterFragment.reset = true;
        SearchState.getInstance().clearParams();
    }
}
