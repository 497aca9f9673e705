package com.weltetia.global.bundles.search.activity;

import android.view.View;

/**
 * Scrolls the converge-list recycler back to the top when clicked.
 */
class ConvergeListScrollTopListener implements View.OnClickListener {

    private final ConvergeListActivity activity;

    ConvergeListScrollTopListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Jumps straight to the first item, with no smooth-scroll animation.
        activity.productRecycler.scrollToPosition(0);
    }
}
