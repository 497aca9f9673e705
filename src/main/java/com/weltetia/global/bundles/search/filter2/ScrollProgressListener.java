package com.weltetia.global.bundles.search.filter2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.util2.SearchUtils;

class ScrollProgressListener extends RecyclerView.OnScrollListener {
    final ScrollController owner;

    ScrollProgressListener(ScrollController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle fades the page text out (hidePageIndicator) and dragging fades it in
        // (showPageIndicator), while settling does nothing.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                owner.view.hidePageIndicator();
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
                owner.view.showPageIndicator();
                break;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This assumes a LinearLayoutManager, since any other layout manager fails the cast.
        owner.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleCount = owner.layoutManager.getChildCount();
        int firstVisible = owner.layoutManager.findFirstVisibleItemPosition();
        // On every scroll event, a first visible position above 6 calls showGoTop; otherwise
        // hideGoTop runs.
        if (firstVisible > 6) {
            owner.view.showGoTop();
        } else {
            owner.view.hideGoTop();
        }

        // The position just past the last visible item, used as the count of items reached.
        int currentItemPos = firstVisible + visibleCount;

        // Pages of 10 items: current page, or "current / total" when the total is known
        if (owner.totalCount < 1) {
            owner.view.setPageIndicatorText("" + SearchUtils.divideCeil(currentItemPos,
                    10));
        } else {
            // Clamped so the current page never exceeds the last page. Example: 45 items reached
            // of a total of 42 becomes 42, which shows "5 / 5".
            if (currentItemPos > owner.totalCount) {
                currentItemPos = owner.totalCount;
            }

            owner.view.setPageIndicatorText(SearchUtils.divideCeil(currentItemPos,
                    10) + " / " + SearchUtils.divideCeil(owner.totalCount, 10));
            owner.view.setCurrentPage(SearchUtils.divideCeil(currentItemPos, 10));
        }
    }
}
