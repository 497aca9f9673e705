/*
 * Shared touch listener that claims every touch by returning true, so touches stop at the view it
 * is set on.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Event Intercept for preventing touch events passthrough popupwindow.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    /**
     * One stateless instance serves every view, and the private constructor prevents others.
     */
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    private ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
