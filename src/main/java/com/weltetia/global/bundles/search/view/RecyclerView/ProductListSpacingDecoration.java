/*
 * Adds horizontal spacing to cards in a staggered grid. The first span gets 8dp on its left and
 * 3dp on its right, and every other span gets the mirror, so two columns sit 8dp from the edges
 * with 6dp between them.
 */
package com.weltetia.global.bundles.search.view.RecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weltetia.jdsdk.utils.DPIUtil;

public class ProductListSpacingDecoration extends RecyclerView.ItemDecoration {

    public ProductListSpacingDecoration(Context context) {
        super();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        try {
            // Views without staggered grid layout params get no offsets, and top and bottom are
            // never set.
            if(view.getLayoutParams() != null && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.left = DPIUtil.dip2px(8);
                    outRect.right = DPIUtil.dip2px(3);
                }else{
                    outRect.left = DPIUtil.dip2px(3);
                    outRect.right = DPIUtil.dip2px(8);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
