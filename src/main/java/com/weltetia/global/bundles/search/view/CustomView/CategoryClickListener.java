package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final ConvergeTabCategoryView categoryView;

    CategoryClickListener(ConvergeTabCategoryView view) {
        categoryView = view;
    }

    /**
     * Forwards the click to the category popup controller. Without one the click is ignored.
     */
    @Override
    public void onClick(View view) {
        if (categoryView.popupController != null) {
            categoryView.popupController.dismiss();
        }
    }
}
