package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.view.CustomView.ProductListTitleView;

/**
 * Propagates toggles from {@link ProductListTitleView} to the presenter.
 */
class ProductListTitleSwitchListener implements ProductListTitleView.ToggleListener {

    private final ProductListActivity activity;

    ProductListTitleSwitchListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isLinear) {
        // Reads the presenter through getPresenter(), so a toggle before the presenter is set does
        // nothing.
        if (activity.getPresenter() != null) {
            // reportViewMode is skipped if switchLayout throws.
            try {
                activity.getPresenter().switchLayout(isLinear);
                activity.getPresenter().reportViewMode(isLinear);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
