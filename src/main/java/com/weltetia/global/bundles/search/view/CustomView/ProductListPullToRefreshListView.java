package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadMore;
import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.internal.IListViewLoadMore;

/**
 * ListView that asks for more data once scrolling stops near the end of the list. The ILoadMore
 * state setters record the outcome, and no new load starts while one runs or the end is reached.
 */
public class ProductListPullToRefreshListView extends ListView implements AbsListView.OnScrollListener,
        ILoadMore, IListViewLoadMore {


    private LoadState loadState;
    private LoadMoreCallback loadMoreCallback;

    private LoadMoreListener loadMoreListener;

    public ProductListPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        loadState = LoadState.RESET;
        // onScroll and onScrollStateChanged act only while loadMoreCallback is non-null.
        loadMoreCallback = new ProductListRefreshListener(this);
    }

    @Override
    public void setLoadingMoreFailed() {
        loadState = LoadState.LOADING_FAILED;
    }

    @Override
    public void setLoadingMoreSucceed() {
        loadState = LoadState.LOADING_SUCCESS;
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setReachEnd() {
        loadState = LoadState.REACH_END;
    }

    public void resetFooter() {
        loadState = LoadState.RESET;
    }

    public void setReachEndInvisible() {
        loadState = LoadState.REACH_END_INVISIBLE;
    }

    @Override
    protected void layoutChildren() {
        // Exceptions from ListView layout are caught and printed so they do not crash the screen.
        // That layout pass is dropped.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean loadMorePending;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

        // prefetch list data
        LoadMoreCallback handler = loadMoreCallback;
        if (handler != null) {
            // Becomes pending once the last visible row is within 4 of the end. For example, with
            // 50 items, first 40 and 6 visible gives 46 >= 46. An empty list never sets it.
            loadMorePending = totalItemCount > 0
                    && (firstVisibleItem + visibleItemCount >= totalItemCount - 4);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            final LoadMoreCallback handler = loadMoreCallback;
            if (handler != null) {
                // Loading waits for the idle state and requires at least one row besides headers
                // and footers. loadMorePending is not cleared here, but the LOADING state keeps
                // another idle stop near the end from calling loadMore until the outcome is set.
                if (loadMorePending
                        && getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0) {
                    // 仅在未处于加载中、加载失败或已到底部时才加载更多
                    if (loadState != LoadState.LOADING && loadState != LoadState.REACH_END
                            && loadState != LoadState.LOADING_FAILED
                            && loadState != LoadState.REACH_END_INVISIBLE
                            && loadMoreListener != null) {
                        loadState = LoadState.LOADING;
                        loadMoreListener.loadMore();
                    }
                }
            }
        }
    }

    public static interface LoadMoreCallback {
    }

    public enum LoadState {
        RESET, LOADING, LOADING_SUCCESS, LOADING_FAILED, REACH_END, REACH_END_INVISIBLE;
    }


}
