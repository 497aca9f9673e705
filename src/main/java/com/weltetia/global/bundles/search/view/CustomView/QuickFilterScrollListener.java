/*
 * Tracks how far the owner's RecyclerView has scrolled by adding each dx and dy to the owner's
 * scrollOffsetX and scrollOffsetY.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 筛选滑动监听
 */
 class QuickFilterScrollListener extends RecyclerView.OnScrollListener {
    final ProductListQuickFilterView owner;

     QuickFilterScrollListener(ProductListQuickFilterView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // These offsets are running sums. Scrolling down 30 and then up 10 raises scrollOffsetY by
        // 20, and nothing here resets them.
        owner.scrollOffsetY += dy;
        owner.scrollOffsetX += dx;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Scroll state changes only go to the base class.
        super.onScrollStateChanged(recyclerView, newState);

    }
}
