package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final ConvergeTabCategoryView categoryView;

    CategoryClickListener(ConvergeTabCategoryView view) {
        categoryView = view;
    }

    /**
     * Forwards the click to the category helper. Without a helper the click is ignored.
     */
    @Override
    public void onClick(View view) {
        if (categoryView.helper != null) {
            categoryView.helper.dismiss();
        }
    }
}
