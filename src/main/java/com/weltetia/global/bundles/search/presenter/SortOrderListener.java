package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.adapter.SearchFilterValueAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.contract.SearchFilterView;
import com.weltetia.global.bundles.search.util2.SearchUtils;

class SortOrderListener implements SearchFilterValueAdapter.OnValueClickListener {
    final FilterPresenter presenter;
    
    SortOrderListener(FilterPresenter presenter) {
        this.presenter = presenter;
        
    }
    
    @Override
    public void onValueClick(int orderId, int valueId) {
        presenter.sortFilter.setSelectedOrder(orderId);
        // An orderId of -1 means no order, which stores null for "price". Any other value indexes
        // the filter's value list.
        String sortValue = orderId != -1 ? presenter.sortFilter.getValueList()[orderId] : null;
        SearchState.getInstance().putParam("price", sortValue);
        presenter.sortAdapter.notifyDataSetChanged();
        // valueId indexes the adapter values separately from orderId; the result is split into the
        // two hint parts.
        presenter.sortValue = presenter.sortAdapter.getValues()[valueId];
        ((SearchFilterView) presenter.getUI()).showHint(SearchUtils.getFirstPart(presenter.sortValue), SearchUtils.getSecondPart(presenter.sortValue));
        // Reload runs last, after the order, param and hint are updated.
        FilterPresenter.reloadProducts(presenter);
    }

}
