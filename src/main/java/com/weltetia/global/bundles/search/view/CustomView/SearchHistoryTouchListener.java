/*
 * On each touch, hides the soft keyboard for the touched view and returns false so the touch still
 * reaches the view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.global.bundles.search.util2.SearchUtils;

class SearchHistoryTouchListener implements View.OnTouchListener {
    SearchHistoryTouchListener(SearchHistoryView view) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SearchUtils.hideKeyboard(view);
        return false;
    }
}
