/*
 * Flow layout that places tag views from a BaseAdapter left to right and wraps to a new row when
 * the next tag would cross the right padding. setAdapter builds the children through refreshViews
 * and registers an observer, so each later adapter change rebuilds them; taps are passed to the
 * click listener with the tag's adapter position. onMeasure sizes the rows and, for a single
 * right-aligned row, stores remainingWidth, which onLayout reads, so layout relies on measure
 * having run first. Spacing, the row limit and the alignment are read from CloudTagConfiguration
 * in the constructors.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltetia.common.tagcloud.CloudTagConfiguration;

public class CloudTagLayout extends ViewGroup {
    /**
     * Vertical gap added between rows, on top of the tallest child of the finished row.
     */
    private int lineSpacing;
    /**
     * Horizontal gap added after each tag, including the last tag in a row.
     */
    private int tagSpacing;
    /**
     * Row limit used by onMeasure; 0 or less means no limit. A value of 1 together with alignRight
     * turns on the right shift.
     */
    private int columnSize;
    private BaseAdapter adapter;
    public static final int defaultIndex = 0;
    private OnTagClickListener clickListener;
    private CloudTagDataObserver dataObserver;
    private boolean alignRight;
    /**
     * Left shift for the first row in onLayout. It stays 0 unless columnSize is 1 and alignRight
     * is true.
     */
    private int remainingWidth;

    public CloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readConfiguration(context, attrs);
    }

    public CloudTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readConfiguration(context, attrs);
    }


    /**
     * Rebuilds every child from the adapter. A null adapter returns here, before removeAllViews,
     * so the current children are left untouched; an empty one removes them all.
     */
    private void refreshViews() {
        if (adapter == null) {
            return;
        }
        this.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing null as convertView means no view is reused, so every refresh inflates a new
            // view for every position.
            View view = adapter.getView(position, null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setClickListener works whether it is
                    // called before or after setAdapter.
                    if (clickListener != null) {
                        clickListener.onTagClick(position);
                    }
                }
            });

            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Returning false leaves the long press unconsumed, so it goes on to normal
                    // handling.
                    return false;
                }
            });

            this.addView(view);
        }
    }
    private void readConfiguration(Context context, AttributeSet attrs) {
        CloudTagConfiguration configuration = new CloudTagConfiguration(context, attrs);
        lineSpacing = configuration.getLineSpacing();
        tagSpacing = configuration.getTagSpacing();
        columnSize = configuration.getColumnSize();

        alignRight = configuration.isRight();
    }


    public void setAdapter(BaseAdapter adapter) {
        // Only the first call takes effect; once an adapter is set, later calls are ignored and
        // the first adapter keeps its observer.
        if (this.adapter == null) {
            this.adapter = adapter;
            if (dataObserver == null) {
                dataObserver = new CloudTagDataObserver();
                this.adapter.registerDataSetObserver(dataObserver);
            }
            refreshViews();
        }
    }


    public void setClickListener(CloudTagLayout.OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * onChanged rebuilds every child, while onInvalidated only calls super and leaves the current
     * children in place.
     */
    class CloudTagDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int index);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds plain ViewGroup.LayoutParams from XML, so only the width and height that
        // onMeasure reads are picked up.
        return new LayoutParams(getContext(), attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap test uses the laid-out width, the same width that onMeasure set.
        final int width = r - l;
        final int paddingLeft = getPaddingLeft();
        int xpos = paddingLeft;
        int ypos = getPaddingTop();
        final int paddingRight = getPaddingRight();
        int childHeight = 0;

        // shift the first row when the single line is right-aligned
        xpos += remainingWidth;

        for (int i = 0; i < getChildCount(); i++) {
            try {
                final View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    final int childWidth = child.getMeasuredWidth();
                    final int childH = child.getMeasuredHeight();
                    // The child's height is merged before the wrap test, so a wrapping child also
                    // adds to the previous row's advance. For example, with a 20px row and a 40px
                    // wrapping child, ypos grows by lineSpacing + 40.
                    childHeight = Math.max(childH, childHeight);
                    if (xpos + childWidth + paddingRight > width) {
                        xpos = paddingLeft;
                        ypos += lineSpacing + childHeight;
                        childHeight = childH;
                    }
                    child.layout(xpos, ypos, xpos + childWidth, ypos + childH);
                    xpos += childWidth + tagSpacing;
                }
            } catch (Exception e) {
                // A child that fails to lay out is logged and skipped, and the loop goes on with
                // the next child.
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height limit is the spec size for AT_MOST and EXACTLY, and the suggested minimum height
        // for UNSPECIFIED.
        final int height = ViewGroup.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        // resolveSize(0, …) gives the spec size only under EXACTLY; AT_MOST and UNSPECIFIED both
        // resolve to 0, so wrapping relies on an exact width.
        final int width = ViewGroup.resolveSize(0, widthMeasureSpec);
        int lineCount = 0;

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int xpos = paddingLeft;
        int ypos = paddingTop;
        int childHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childH = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            childHeight = Math.max(childH, childHeight);

            if (xpos + childWidth + paddingRight > width) {
                // A new row is refused once its bottom edge would pass the height limit, so
                // measuring stops early.
                if ((ypos + lineSpacing + childHeight + paddingBottom) > height) {
                    break;
                }
                lineCount++;
                // lineCount counts wraps. With columnSize 2, the first and second wraps go through
                // and the third breaks, so at most columnSize + 1 rows are measured.
                if (columnSize > 0 && lineCount > columnSize) {
                    break;
                }
                ypos += lineSpacing + childHeight;
                childHeight = childH;
                xpos = paddingLeft;
            }

            xpos += childWidth + tagSpacing;
        }
        if (columnSize == 1 && alignRight) {
            // xpos is one tagSpacing past the end of the last measured row. For example, with a
            // width of 300 and xpos at 260, the row is shifted right by 40.
            remainingWidth = width - xpos;
        }
        // Height is the top of the last row plus that row's height and bottom padding, resolved
        // against the spec.
        setMeasuredDimension(width, ViewGroup.resolveSize(ypos + childHeight + paddingBottom, heightMeasureSpec));

    }


}
