package com.weltetia.global.bundles.search.filter;

import android.view.View;


class ApplyClickListener implements View.OnClickListener {
    final FilterFragment controller;

    ApplyClickListener(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Set before applying so the fragment skips its apply on drawer close; the group values
        // passed are the fragment's current selection.
        controller.skipApplyOnClose = true;
        controller.getPresenter().reportPriceConfirm();
        controller.getPresenter().applyFilters(controller.selectedGroupValues);
    }
}
