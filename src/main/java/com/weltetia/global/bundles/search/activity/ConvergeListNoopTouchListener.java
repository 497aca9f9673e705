package com.weltetia.global.bundles.search.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so it does not reach the views below.
 */
class ConvergeListNoopTouchListener implements View.OnTouchListener {

    ConvergeListNoopTouchListener(ConvergeListActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch as handled, so nothing underneath gets it.
        return true;
    }
}
