/*
 * Handles a click on a price preset. It records the selected order on the presenter's price
 * filter, stores the preset's range string as the "price" search param and redraws the adapter. It
 * then sends the clicked preset's two bounds to the UI and finally calls reportPriceRange. The
 * presenter's priceFilter, priceAdapter and priceValue are shared state that this handler
 * overwrites.
 */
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
    public void onValueClick(int selectedPosition, int clickedPosition) {
        presenter.priceFilter.setSelectedOrder(selectedPosition);
        // A selectedPosition of -1 means no order, which stores null for "price". Any other value
        // indexes the filter's value list.
        String price = selectedPosition != -1 ? presenter.priceFilter.getValueList()[selectedPosition] : null;
        // The price param lives in the shared SearchState instance, separate from the filter's own
        // selected order.
        SearchState.getInstance().putParam("price", price);
        // Redraws every row so the new selected order shows before the bounds change.
        presenter.priceAdapter.notifyDataSetChanged();
        // clickedPosition indexes the adapter values separately from selectedPosition; the result
        // is split into the two hint parts.
        presenter.priceValue = presenter.priceAdapter.getValues()[clickedPosition];
        presenter.getUI().showPriceBounds(SearchUtils.getFirstPart(presenter.priceValue), SearchUtils.getSecondPart(presenter.priceValue));
        // Reload runs last, after the order, param and hint are updated.
        FilterPresenter.reportPriceRange(presenter);
    }

}
