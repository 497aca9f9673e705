package com.weltetia.global.bundles.search.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives focus to the search input on touch without consuming the event.
 */
class ProductTogetherSearchFocusTouchListener implements View.OnTouchListener {

    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchFocusTouchListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Focus is requested on every touch event, including moves and lifts, not just
        // ACTION_DOWN.
        activity.searchInput.requestFocus();
        // Return false so the event continues to propagate.
        return false;
    }
}
