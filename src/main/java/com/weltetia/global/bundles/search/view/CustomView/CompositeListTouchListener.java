/*
 * On any touch, hides the composite list callback's popup if there is a callback, and returns
 * false so the touch still reaches the view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.MotionEvent;
import android.view.View;

class CompositeListTouchListener implements View.OnTouchListener {
    final CompositeListView listView;

    CompositeListTouchListener(CompositeListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (listView.callback != null) {
            listView.callback.hidePopup();
        }
        return false;
    }
}
