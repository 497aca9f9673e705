/*
 * Toggles single selection on a SearchFilterValueAdapter's filter. Tapping the selected position
 * clears it to -1, and tapping any other position selects that one. The listener then gets the new
 * selection and the tapped position: with 1 selected, tapping 1 gives (-1, 1) and tapping 3 gives
 * (3, 3).
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

class SingleSelectClickListener implements View.OnClickListener {
    final SearchFilterValueAdapter owner;
    final int position;

    SingleSelectClickListener(SearchFilterValueAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.filter == null) {
            return;
        }
        int selected = owner.filter.getSelectedOrder();
        if (selected == position) {
            owner.filter.setSelectedOrder(-1);
            selected = -1;
        } else {
            owner.filter.setSelectedOrder(position);
            selected = position;
        }
        owner.listener.onValueClick(selected, position);
    }
}
