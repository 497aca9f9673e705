package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.weltetia.global.bundles.search.mvp.SortChangeListener;
import com.weltetia.global.bundles.search.util2.SearchUtils;

import org.json.JSONObject;

/**
 * Receives two event types for the product list:
 *
 * <ol>
 *   <li>{@link #onSortModeChanged(int)} — stores the type on the activity and
 *       updates the O2O shop view and the quick-filter view.</li>
 *   <li>{@link #onRequestParamsChanged(JSONObject)} — passes the data to the presenter.</li>
 * </ol>
 */
class ProductListCallback implements SortChangeListener {

    private final ProductListActivity activity;

    ProductListCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortModeChanged(int type) {
        // fromIntent is set on every page load, whatever the type.
        activity.fromIntent = true;
        activity.nearByType = type;

        // Every type except 9 resets and hides the O2O shop view.
        if (type != 9) {
            // Any type other than 9 moves the shop view back to its first position and hides it,
            // and shows the quick filters. Type 9 hides the quick filters and leaves the shop view
            // as it is.
            activity.o2oShopView.scrollToShop(0);
            activity.o2oShopView.setVisibility(View.GONE);
            SearchUtils.setVisible(activity.quickFilterView);
        } else {
            SearchUtils.setGone(activity.quickFilterView);
        }
    }

    @Override
    public void onRequestParamsChanged(JSONObject json) {
        activity.getPresenter().reloadProducts(json, false, false);
    }
}
