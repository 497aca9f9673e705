package com.weltetia.global.bundles.search.activity;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.global.bundles.search.util2.SearchUtils;

/**
 * Hides the soft keyboard when the view is touched.
 *
 * <p>Returns {@code false} so the touch event is still delivered.
 */
class SearchTouchHideKeyboardListener implements View.OnTouchListener {

    SearchTouchHideKeyboardListener(SearchActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs on every touch event, not only ACTION_DOWN, and hides the keyboard for the touched
        // view.
        SearchUtils.hideKeyboard(view);
        return false;
    }
}
