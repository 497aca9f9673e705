/*
 * Tells the owning quick filter view's filterChangeListener that the filter button was clicked;
 * with no listener set, the click does nothing.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

 class QuickFilterClickListener implements View.OnClickListener {
    final ProductListQuickFilterView owner;

     QuickFilterClickListener(ProductListQuickFilterView owner) {
        this.owner = owner;
    }

    public void onClick(View it) {
        if (null != owner.filterChangeListener) {
            owner.filterChangeListener.onFilterButtonClick();
        }
    }
}
