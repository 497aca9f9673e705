/*
 * Reacts to a brand pick by storing the presenter's whole brand selection in the shared search
 * state, then refreshing the brand list and the brand summary on the presenter's UI.
 */
package com.weltetia.global.bundles.search.presenter;

import android.text.TextUtils;

import com.weltetia.global.bundles.search.adapter.BrandFilterAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;

class BrandFilterListener implements BrandFilterAdapter.OnBrandSelectListener {
    final FilterPresenter presenter;

    BrandFilterListener(FilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBrandSelected(int position) {
        // The clicked position is not used; the full selection is read back from the presenter,
        // and an empty result is stored as null.
        String brand = presenter.getSelectedBrands();
        SearchState.getInstance().putParam("brand", TextUtils.isEmpty(brand) ? null : brand);
        presenter.brandAdapter.notifyDataSetChanged();
        presenter.getUI().updateBrandSummary();
    }

}
