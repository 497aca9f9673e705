/*
 * On any touch, dismisses the category view's popup controller if there is one, and returns false
 * so the touch is not consumed.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements View.OnTouchListener {
    final ConvergeTabCategoryView categoryView;

    CategoryTouchListener(ConvergeTabCategoryView view) {
        categoryView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (categoryView.popupController != null) {
            categoryView.popupController.dismiss();
        }
        return false;
    }
}
