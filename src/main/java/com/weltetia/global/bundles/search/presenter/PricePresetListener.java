package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.adapter.SearchFilterValueAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.util2.SearchUtils;

class PricePresetListener implements SearchFilterValueAdapter.OnValueClickListener {
    final FilterPresenter presenter;
    
    PricePresetListener(FilterPresenter presenter) {
        this.presenter = presenter;
        
    }
    
    @Override
    public void onValueClick(int orderId, int valueId) {
        presenter.priceFilter.setSelectedOrder(orderId);
        // An orderId of -1 means no order, which stores null for "price". Any other value indexes
        // the filter's value list.
        String sortValue = orderId != -1 ? presenter.priceFilter.getValueList()[orderId] : null;
        SearchState.getInstance().putParam("price", sortValue);
        presenter.priceAdapter.notifyDataSetChanged();
        // valueId indexes the adapter values separately from orderId; the result is split into the
        // two hint parts.
        presenter.priceValue = presenter.priceAdapter.getValues()[valueId];
        presenter.getUI().showPriceBounds(SearchUtils.getFirstPart(presenter.priceValue), SearchUtils.getSecondPart(presenter.priceValue));
        // Reload runs last, after the order, param and hint are updated.
        FilterPresenter.reportPriceRange(presenter);
    }

}
