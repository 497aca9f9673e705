/*
 * Holds the state that a ScrollProgressListener uses to update the product list view: the view,
 * the last layout manager and totalCount. setRecyclerView installs a listener that forwards both
 * scroll callbacks to that ScrollProgressListener. The listener shows or hides the go-top control,
 * updates the page indicator and reads totalCount.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.contract.ProductListStateView;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;

public class ScrollController {
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    ProductListStateView view;
    /**
     * Reassigned by the scroll listener on each scroll from the RecyclerView's layout manager.
     */
    LinearLayoutManager layoutManager;
    /**
     * Total item count. Below 1, the page indicator shows only the current page; otherwise it
     * shows "current / total" pages of 10.
     */
    public int totalCount;

    public ScrollController(Context context, ProductListStateView view,
                            ConvergeListPresenter presenter) {
        this.view = view;
        this.scrollListener = new ScrollProgressListener(this);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (this.recyclerView == null) {
            return;
        }

        // setOnScrollListener replaces any listener set earlier instead of adding one. A null
        // recyclerView is stored, and no listener is installed.
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }


}
