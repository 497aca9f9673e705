/*
 * Touch listener that returns true for every event, so the view consumes every touch it receives.
 */
package com.weltetia.global.bundles.search.filter;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    TouchConsumeListener(FilterFragment owner) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
