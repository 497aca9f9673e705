/*
 * Lays out views from a BaseAdapter as wrapping lines of tags, using horizontal and vertical
 * spacing, an optional line limit and an optional right alignment read from CloudTagConfiguration.
 * setAdapter registers an observer so each data change runs refreshChildren, which replaces all
 * children with fresh adapter views. onMeasure measures the children line by line, stops where the
 * height or line limit is reached, and computes extraOffset. onLayout then places the children on
 * lines, shifting the first line by extraOffset.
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

/**
 * 流式布局容器
 */
public class NewCloudTagLayout extends ViewGroup {

    public final static int DEFAULT_INDEX = 0;

    private BaseAdapter adapter;
    private AdapterDataObserver observer;

    //横向间距
    private int tagSpacing;
    //纵向间距
    private int lineSpacing;
    //横轴项目大小
    private int columnSize;

    private boolean rightAligned;
    /**
     * Set only in onMeasure when columnSize is 1 and right alignment is on; onLayout applies it to
     * the first line alone, since each wrap resets xpos to paddingStart.
     */
    private int extraOffset;

    public NewCloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readConfiguration(context, attrs);

    }

    public NewCloudTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readConfiguration(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        int paddingStart = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();


        int xpos = paddingStart + (rightAligned ? extraOffset : 0);
        int ypos = paddingTop;

        int mLineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            final int childw = child.getMeasuredWidth();
            final int childh = child.getMeasuredHeight();

            // A line breaks when the child would pass the width less right padding. The step down
            // uses mLineHeight, the height of the line just ended.
            if (xpos + childw + paddingRight > width) {
                xpos = paddingStart;
                ypos += mLineHeight + lineSpacing;
                mLineHeight = childh;
            }
            mLineHeight = Math.max(childh, mLineHeight);

            // Stops at the first child whose bottom would pass the measured height; that child and
            // every later one are not laid out in this pass.
            if (ypos + childh > getMeasuredHeight()) {
                break;
            }

            child.layout(xpos, ypos, xpos + childw, ypos + childh);

            xpos += childw + tagSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and the suggested minimum for
        // UNSPECIFIED; this value is the height limit for new lines.
        int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);

        // resolveSize with a wanted size of 0 returns the spec size only in EXACTLY mode, while
        // AT_MOST and UNSPECIFIED give 0, so this layout needs an exact width.
        int sizeWidth = resolveSize(0, widthMeasureSpec);

        int paddingStart = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();


        int xpos = paddingStart;
        int ypos = paddingTop;

        int mLineHeight = 0;

        int currentColumns = 0;
        // End of the first line (xpos with its trailing tagSpacing) once a second line starts.
        int firstLineEnd = -1;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();
            final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    paddingStart + paddingRight, lp.width);
            final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    paddingTop + paddingBottom, lp.height);
            child.measure(childWidthSpec, childHeightSpec);


            final int childh = child.getMeasuredHeight();
            final int childw = child.getMeasuredWidth();

            // The test counts the child's trailing tagSpacing, so a child wraps if it plus that
            // spacing would pass the width less right padding.
            if (xpos + childw + paddingRight + tagSpacing > sizeWidth) {

                // A new line starts only if it fits the height from the spec; an unspecified
                // height (e.g. in a scroll view) sets no limit. Otherwise measuring stops, and
                // later children stay unmeasured.
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                        && ypos + lineSpacing + mLineHeight + paddingBottom > measuredHeight) {
                    break;
                }
                // currentColumns counts wraps rather than lines: with columnSize 1 the first wrap
                // is allowed and the second stops measuring, so at most columnSize + 1 lines are
                // measured. Zero or less sets no limit.
                currentColumns++;
                if (firstLineEnd < 0) {
                    firstLineEnd = xpos;
                }
                if (columnSize > 0) {
                    if (currentColumns > columnSize) {
                        break;
                    }
                }
                // The new line begins below the line just ended, and the wrapping child's height
                // starts the new line's height.
                ypos += lineSpacing + mLineHeight;
                mLineHeight = childh;
                xpos = paddingStart;
            }
            mLineHeight = Math.max(childh, mLineHeight);
            xpos += childw + tagSpacing;
        }
        if (columnSize == 1 && rightAligned) {
            // The offset moves the first line flush with the right padding. Its end includes a
            // trailing tagSpacing. E.g. padding 0, tags 300 and 250, spacing 20: the end is 590,
            // so on a 1000 px width the offset is 430.
            extraOffset = sizeWidth - paddingRight - (firstLineEnd < 0 ? xpos : firstLineEnd) + tagSpacing;
        }

        // Content height is the last line's top plus its height and the bottom padding;
        // resolveSize caps it in AT_MOST mode and replaces it in EXACTLY mode.
        int sizeHeight = resolveSize(ypos + paddingBottom + mLineHeight,
                heightMeasureSpec);
        setMeasuredDimension(sizeWidth, sizeHeight);


    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 刷新子view
     */
    private void refreshChildren() {
        if (adapter == null)
            return;
        // The previous tags go first, so an empty adapter leaves no tags.
        removeAllViews();
        if (adapter.getCount() == 0)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each view is built fresh, with no view to reuse and no parent; the listeners set
            // next make it clickable and long-clickable, so it takes presses even though the
            // handlers do nothing.
            final View view = adapter.getView(i, null, null);
            // 点击不做处理；长按不消费事件
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return false;
                }
            });
            addView(view);
        }
    }

    /**
     * 读取配置信息
     *
     * @param context
     * @param attrs
     */
    private void readConfiguration(Context context, AttributeSet attrs) {
        // Both constructors read these settings once, and nothing here changes them later.
        CloudTagConfiguration configuration = new CloudTagConfiguration(context, attrs);
        this.lineSpacing = configuration.getLineSpacing();
        this.tagSpacing = configuration.getTagSpacing();
        this.columnSize = configuration.getColumnSize();
        this.rightAligned = configuration.isRight();
    }


    public void setAdapter(BaseAdapter adapter) {
        // Only the first adapter is taken; later calls are ignored, and the observer stays on that
        // first adapter.
        if(this.adapter == null){
            this.adapter = adapter;
            if (this.observer == null) {
                this.observer = new AdapterDataObserver();
                this.adapter.registerDataSetObserver(observer);
            }
            refreshChildren();
        }
    }

    class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Each data change rebuilds every child from the adapter.
            refreshChildren();
        }

        @Override
        public void onInvalidated() {
            // Invalidation only runs the base method and leaves the children as they are.
            super.onInvalidated();
        }

    }

}
