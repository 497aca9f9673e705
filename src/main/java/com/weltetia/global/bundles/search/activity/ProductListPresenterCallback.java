package com.weltetia.global.bundles.search.activity;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.global.bundles.search.mvp.ActionListener;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;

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
     * The cast assumes the activity is an MvpBaseActivity.
     */
    @Override
    public void onFilterButtonClick() {
        ((MvpBaseActivity) activity).hideModel();

        ((ProductListPresenter) activity.getPresenter()).onFilterTabClick();

        ((ProductListPresenter) activity.getPresenter()).reportSortByKeyword();
        ((ProductListPresenter) activity.getPresenter()).reportSortBySynthesis();
    }
}
