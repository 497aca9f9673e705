/*
 * Handles a tap on a price row by reporting its position, or -1 when that row is already selected,
 * so a second tap asks to clear the selection. For example, with selectPosition 2, a tap on row 2
 * reports (-1, 2).
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

class PriceFilterClickListener implements View.OnClickListener {
    final PriceFilterAdapter owner;
    final int position;

    PriceFilterClickListener(PriceFilterAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.filter != null && owner.filter.value != null) {
            int selected = position;
            if (owner.filter.selectPosition == selected) {
                selected = -1;
            }
            owner.listener.onPriceSelected(selected, position);
        }
    }
}
