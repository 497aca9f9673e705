package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.mvp.ActionListener;

/**
 * Hides the model view and runs the presenter's follow-up calls on dismiss.
 */
class ProductListPresenterCallback implements ActionListener {

    private final ProductListActivity activity;

    ProductListPresenterCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * On every dismiss, hideModel runs first, then the filter tab click, then both sort reports.
     */
    @Override
    public void onFilterButtonClick() {
        activity.hideModel();

        activity.getPresenter().onFilterTabClick();

        activity.getPresenter().reportSortByKeyword();
        activity.getPresenter().reportSortBySynthesis();
    }
}
