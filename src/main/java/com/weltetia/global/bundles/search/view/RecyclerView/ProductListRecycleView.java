/*
 * Recycler view for the product list that recomputes, after every scroll, whether its last items
 * are fully on screen and stores the answer in reachedEnd. Linear and staggered grid layouts are
 * handled. For any other layout manager the result is false, and without an adapter it is true.
 */
package com.weltetia.global.bundles.search.view.RecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.internal.IListViewLoadMore;

public class ProductListRecycleView extends RecyclerView implements IListViewLoadMore {
    /**
     * Written only by the scroll listener, so it reflects the position as of the last onScrolled
     * call.
     */
    private boolean reachedEnd;
    public static final int DEFAULT_STATE = 0;

    public ProductListRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reachedEnd = computeReachedEnd(ProductListRecycleView.this);
            }
        });
    }

    private boolean computeReachedEnd(RecyclerView recyclerView) {
        boolean reachedEnd = false;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter == null){
            // A missing adapter counts as reaching the end before any layout manager is checked.
            return true;
        }
        // An empty adapter gives -1 here, so the threshold below is -2. The last visible position
        // is then NO_POSITION (-1), findViewByPosition finds no view, and the result is false.
        int lastItemPosition = adapter.getItemCount() - 1;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] positions = new int[spanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
            //获取最大的一个last visible item position
            int maxPosition = positions[0];
            // Each span reports its own last visible item, and the largest is the furthest item
            // shown. Example: 20 items with spans reporting [17, 18] give 18, which passes the
            // check below since 18 >= 19 - 1.
            for (int i = 0; i < spanCount; i++) {
                int lastVisibleItemPosition = positions[i];
                if (lastVisibleItemPosition > maxPosition) {
                    maxPosition = lastVisibleItemPosition;
                }
            }
            if (maxPosition >= lastItemPosition - 1) {
                // Being within one of the last item is not enough; that item's view must also end
                // at or above the recycler's bottom.
                View view = staggeredGridLayoutManager.findViewByPosition(maxPosition);
                //判断最后一个条目的是否是滑动到底部显示的
                reachedEnd = view != null && view.getBottom() <= recyclerView.getBottom();
            }
        }else if(manager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取最后一个可见的itemPosition
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition >= lastItemPosition - 1) {
                View view = linearLayoutManager.findViewByPosition(lastVisiblePosition);
                //判断最后一个条目的是否是滑动到底部显示的
                reachedEnd = view != null && view.getBottom() <= recyclerView.getBottom();
            }
        }
        return reachedEnd;
    }

    @Override
    public void setReachEndInvisible() {
    }
}
