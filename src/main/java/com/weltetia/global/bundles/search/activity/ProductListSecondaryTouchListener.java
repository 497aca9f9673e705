package com.weltetia.global.bundles.search.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so it is not forwarded to the views beneath.
 */
class ProductListSecondaryTouchListener implements View.OnTouchListener {

    ProductListSecondaryTouchListener(ProductListActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event is reported as handled, so none reaches the views underneath.
        return true;
    }
}
