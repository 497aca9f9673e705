/*
 * Sets the width of the fragment's drawerContainer to the scaled screen width from SearchUtils. It
 * reads the container's current layout params, changes only the width and sets the params back so
 * the new width is applied.
 */
package com.weltetia.global.bundles.search.filter;

import android.view.ViewGroup;

import com.weltetia.global.bundles.search.util2.SearchUtils;

class LayoutWidthRunnable implements Runnable {
    final FilterFragment controller;

    LayoutWidthRunnable(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = controller.drawerContainer.getLayoutParams();
        layoutParams.width = SearchUtils.getScaledScreenWidth(controller
                .getActivity());
        controller.drawerContainer.setLayoutParams(layoutParams);
    }
}
