/*
 * Linear layout manager for the skeleton loading list that always refuses vertical scrolling, so
 * the placeholder rows stay in place.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 禁止滑动骨架屏
 */
class SkeletonLayoutManager extends LinearLayoutManager {

    SkeletonLayoutManager(ProductListSkeletonLoadingView productListSkeletonLoadingView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Horizontal scrolling keeps the base LinearLayoutManager behavior.
        return false;
    }
}
