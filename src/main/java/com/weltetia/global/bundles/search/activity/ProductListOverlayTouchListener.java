package com.weltetia.global.bundles.search.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so it is not forwarded to the views beneath.
 */
class ProductListOverlayTouchListener implements View.OnTouchListener {

    ProductListOverlayTouchListener(ProductListActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // True consumes every event, so views beneath this overlay never receive touches.
        return true;
    }
}
