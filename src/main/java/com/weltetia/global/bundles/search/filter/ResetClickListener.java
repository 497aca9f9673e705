package com.weltetia.global.bundles.search.filter;

import android.view.View;

import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.presenter.FilterPresenter;

import java.util.Objects;

class ResetClickListener implements View.OnClickListener {
    final FilterFragment controller;

    ResetClickListener(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ((FilterPresenter)controller.getPresenter()).resetState();
        ((FilterPresenter)controller.getPresenter()).setLoading(true);
        // Order: the presenter state is reset and loading is flagged first, then the fragment
        // clears its filters and the shared SearchState params.
        controller.clearFilter();
        FilterFragment.resetFilters(controller);
        Objects.requireNonNull(controller);
        SearchState.getInstance().clearParams();
    }
}
