/*
 * Toggles one brand position in the selected-orders list shared with a BrandFilterAdapter. It then
 * writes the list back to the adapter's filter and reports the toggled position to the adapter's
 * listener.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import java.util.List;

class OrderToggleClickListener implements View.OnClickListener {
    final BrandFilterAdapter owner;
    final List selectedOrders;
    final int order;

    OrderToggleClickListener(BrandFilterAdapter adapter, List selectedOrders, int order) {
        this.owner = adapter;
        this.selectedOrders = selectedOrders;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Without a filter the tap is ignored and the list is left untouched.
        if (owner.filter == null) {
            return;
        }
        if (selectedOrders.contains(order)) {
            // Integer.valueOf makes List.remove(Object) remove the value rather than the element
            // at that index. For [3, 5] and order 5, remove by index 5 would fail on a two-element
            // list.
            selectedOrders.remove(Integer.valueOf(order));
        } else {
            selectedOrders.add(order);
        }
        owner.filter.setSelectedOrders(selectedOrders);
        owner.listener.onBrandSelected(order);
    }
}
