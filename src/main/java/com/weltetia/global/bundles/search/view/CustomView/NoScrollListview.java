/*
 * Lays out one child per adapter item, stacked top to bottom, and measures its height as the sum
 * of its visible children so the whole list shows at once without scrolling. Children are built
 * only inside setAdapter, which also registers an AdapterDataObserver with the nested Adapter's
 * AdapterObservable. notifyDataSetChanged then makes each registered owner request a new layout
 * pass but does not rebuild the children. The observer is unregistered when another adapter is set
 * or the view is detached from its window.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.database.Observable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 自定义不可以滑动的ListView,高度自适应
 */

public class NoScrollListview extends ViewGroup {
    /**
     * Holds the last non-null adapter passed to setAdapter; a null argument clears the children
     * and observer but leaves this field as it was.
     */
    private Adapter adapter;

    /**
     * Observer currently registered with adapter, or null when none is, so setAdapter and
     * onDetachedFromWindow never unregister it twice, which Observable rejects.
     */
    private AdapterDataObserver dataObserver;

    /**
     * Read once in setAdapter; later changes to the adapter's data do not update it.
     */
    private int itemCount;
    public NoScrollListview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && dataObserver != null){
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
        removeAllViews();
        if (adapter != null){
            this.adapter = adapter;
            itemCount = adapter.getCount();

            for (int i = 0; i < itemCount; i++) {
                View view = this.adapter.getView(this, i);
                // Null views and views that already have a parent are skipped, since addView
                // throws for a view with a parent, so the child count can be lower than itemCount.
                if (view == null || view.getParent() != null) {
                    continue;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                AbsListView.LayoutParams params = null;
                // Missing params become MATCH_PARENT by WRAP_CONTENT, a foreign type is converted
                // keeping its width and height, and a matching one is reused, so setLayoutParams
                // runs only when a new object was made.
                if (layoutParams == null) {
                    params = (AbsListView.LayoutParams) generateDefaultLayoutParams();
                } else if (!checkLayoutParams(layoutParams)) {
                    params = (AbsListView.LayoutParams) generateLayoutParams(layoutParams);
                } else {
                    params = (AbsListView.LayoutParams) layoutParams;
                }
                if (params != layoutParams) {
                    view.setLayoutParams(params);
                }
                addView(view);
            }
            dataObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataObserver);
        }
    }

    /**
     * Adds getOwner so AdapterObservable can reach the view to relayout; the DataSetObserver
     * callbacks themselves are not called by this adapter.
     */
    class AdapterDataObserver extends DataSetObserver{

        // 返回持有该观察者的列表，数据变化时由它重新布局
        NoScrollListview getOwner() {
            return NoScrollListview.this;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof AbsListView.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new AbsListView.LayoutParams(p);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null && dataObserver != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Each child sits at left 0 with its top at the running sum of earlier heights; heights 40
        // and 60 give spans 0 to 40 and 40 to 100.
        int curTop = 0;
        View child;
        int childTop;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            childTop = curTop;
            child.layout(0, childTop, childWidth, curTop + childHeight);
            curTop += childHeight;
        }
    }

    //重写此方法 计算当前ListView的宽高 为wrap_content属性声明一个默认值
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest visible child and height the sum of visible heights; padding is
        // added only when a mode is not EXACTLY, where the spec size is used instead. Children
        // 100x30 and 80x50 with 8 px top and bottom padding under AT_MOST give height 30+50+16=96.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;//布局的宽
        int height = 0;//布局的高

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);//测量子view
                
                int childWidth = child.getMeasuredWidth();//子view的宽
                int childHeight = child.getMeasuredHeight();//子view的高
                
                width = Math.max(width, childWidth);
                height += childHeight;
            }
        }
        if (modeWidth != MeasureSpec.EXACTLY) {//如果宽度为wrap_contents
            width += getPaddingLeft() + getPaddingRight();//计算宽
        } else {
            width = sizeWidth;//否则用测量的宽度
        }
        if (modeHeight != MeasureSpec.EXACTLY) {//如果高度为wrap_contents
            height += getPaddingTop() + getPaddingBottom();//高加上paddingTop,paddingBottom
        } else {
            height = sizeHeight;//否则用测量的高
        }
        setMeasuredDimension(width, height);
    }

    static class AdapterObservable extends Observable<AdapterDataObserver> {

        public void dispatchChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).getOwner().requestLayout();
            }
        }
    }

    public static abstract class Adapter {
        private final AdapterObservable observable = new AdapterObservable();

        public abstract int getCount();

        public abstract View getView(ViewGroup container, int position);

        /**
         * Notifies the attached observers that the underlying data has been
         * changed and any View reflecting the data set should refresh itself.
         */
        public final void notifyDataSetChanged() {
            observable.dispatchChanged();
        }

        /**
         * Observable throws for a null observer or one already registered, and unregistering
         * throws for one that is not registered.
         */
        public void registerDataSetObserver(AdapterDataObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(AdapterDataObserver observer) {
            observable.unregisterObserver(observer);
        }

    }
}
