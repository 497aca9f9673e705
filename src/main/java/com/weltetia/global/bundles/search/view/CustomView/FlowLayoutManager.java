/*
 * Lays out every adapter item in a single pass per layout. It does not override the scroll
 * methods, so it never scrolls, and every item is bound and measured on each layout. A running x,
 * y cursor places items row by row, and showAll together with the height mode decides whether an
 * overflowing child is kept.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView counterpart of FlowLayout: items go left to right and wrap to a new row when the
 * next one does not fit (brand and service chips of the filter drawer). Every layout counts the
 * rows and the height of all of them, so the owner can size or fold the list. With showAll false,
 * rows that end below the list's fixed (exact) height are not added; while the list measures
 * itself (wrap_content) every row is added.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    public boolean showAll = true;
    private int lineCount;
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each layout starts from scratch: attached views go to the scrap and both counters reset,
        // so repeated layouts never double-count rows.
        detachAndScrapAttachedViews(recycler);
        lineCount = 0;
        totalHeight = 0;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A new row starts at the first item, or when the item would cross the right edge and
            // the row already holds something. An item wider than the row still gets a row of its
            // own. With right 300, x 250 and width 80 it wraps; at x equal to left it stays on the
            // row.
            if (lineCount == 0 || (x + width > right && x > left)) {
                if (lineCount > 0) {
                    y += lineHeight;
                }
                x = left;
                lineHeight = 0;
                lineCount++;
            }
            // Children recycled here still advance x and still count toward rows and height, so
            // lineCount and totalHeight describe the full content even when part of it is cut off.
            if (showAll || getHeightMode() != View.MeasureSpec.EXACTLY || y + height <= bottom) {
                layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            } else {
                removeAndRecycleView(child, recycler);
            }
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // The last row's top plus its tallest item, measured from the top padding. Rows 40 and 50
        // high give 40 + 50 = 90. With no items it stays 0.
        totalHeight = y + lineHeight - getPaddingTop();
    }

    /** Rows of the last layout. */
    public int getLineCount() {
        return lineCount;
    }

    /** Height in px of all rows of the last layout, padding left out. */
    public int getTotalHeight() {
        return totalHeight;
    }
}
