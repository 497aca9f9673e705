/*
 * Wraps a single RecyclerView of tiled shop tags whose arrangement is chosen by setLayoutType:
 * type 1002 gives a two-column grid of equal-width items, any other type a single horizontal row.
 * setShopTags and scrollToTag do nothing until setLayoutType has created the adapter. Tag clicks
 * pass through the adapter to whatever listener is stored at click time, and the measured height
 * is capped at 272dp.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.adapter.TiledTagAdapter;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class ProductListO2OShopListView extends FrameLayout {
    private RecyclerView recyclerView;
    private TiledTagAdapter adapter;
    /**
     * Kept so setLayoutType can build the adapter and layout managers later.
     */
    private Context context;
    private TiledTagAdapter.OnTiledClickListener listener;

    public ProductListO2OShopListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recyclerView = new RecyclerView(context);
        // Lets items scroll into the bottom padding that the grid layout adds.
        recyclerView.setClipToPadding(false);
        addView(recyclerView);
    }


    public void setLayoutType(int type) {
        // Each call makes a fresh adapter, so tags set before it are dropped and setShopTags must
        // follow.
        adapter = new TiledTagAdapter(context);
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.ItemDecoration itemDecoration;
        if (type == 1002) {
            itemDecoration = new GridSpacingDecoration();
            layoutManager = new GridLayoutManager(context, 2);
            adapter.setEqualWidth(true);
            recyclerView.setPadding(0, 0, 0, DPIUtil.dip2px(4));
        } else {
            itemDecoration = new LinearSpacingDecoration();
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // The wrapper reads the listener field on each click, so setOnTagClickListener may be
        // called before or after this method.
        adapter.setListener(new TiledTagAdapter.OnTiledClickListener() {
            @Override
            public void onTagClick(ShopFilterTagsInfo.TiledFilterTagsBean bean, int position) {
                if (listener != null) {
                    listener.onTagClick(bean, position);
                }
            }
        });
    }


    public void setShopTags(List<ShopFilterTagsInfo.TiledFilterTagsBean> tags) {
        if (adapter != null) {
            adapter.setData(tags);
        }
    }

    public void setOnTagClickListener(TiledTagAdapter.OnTiledClickListener listener) {
        this.listener = listener;
    }

    public void scrollToTag(int position) {
        if (recyclerView != null && adapter != null) {
            // Selection is set first so the highlighted tag is the one scrolled into view.
            adapter.setSelectedPosition(position);
            recyclerView.scrollToPosition(position);
        }
    }

    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, itemView, parent, state);
            // 5dp on each side makes a 10dp gap between the two columns, with 8dp below every row.
            outRect.left = DPIUtil.dip2px(5);
            outRect.right = DPIUtil.dip2px(5);
            outRect.bottom = DPIUtil.dip2px(8);
        }

    }

    private class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, itemView, parent, state);
            // Every item, the first included, gets 8dp of left space in the horizontal row.
            outRect.left = DPIUtil.dip2px(8);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is clamped after the normal measure: content of 300dp becomes 272dp,
        // while 200dp stays as is.
        int maxHeight = DPIUtil.dip2px(272);
        int height = getMeasuredHeight();
        if (getMeasuredHeight() > maxHeight) {
            height = maxHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
