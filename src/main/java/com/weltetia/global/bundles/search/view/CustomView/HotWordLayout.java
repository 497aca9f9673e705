package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HotWordLayout extends ViewGroup {

    //所有的控件的list

    private ArrayList<View> childViews = new ArrayList<>();

    public HotWordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        childViews.clear();
        //获取控件当前模式下可用的宽
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //获取控件模式
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        //获取控件高
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //当前行的宽和高
        int width = 0;
        int height = 0;
        int cWidth = 0;
        int cHeight = 0;
        //最大行的宽
        int maxLineWidth = 0;
        // Heights of the lines already ended
        int linesHeight = 0;
        MarginLayoutParams marginLayoutParams;
        //遍历所有控件
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            //先测量
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Children must carry MarginLayoutParams, or this cast throws; children inflated into
            // this layout get them from generateLayoutParams.
            marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();

            //得到控件宽+左边距+右边距
            cWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            cHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // A line breaks when adding the child would pass the width left after horizontal
            // padding; the widest line seen so far is kept, and the child starts the next line.
            if (width + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //换行 取最大行宽
                maxLineWidth = Math.max(maxLineWidth, width);
                linesHeight += height;
                width = cWidth;
                height = cHeight;
            } else {
                width += cWidth;
                height = Math.max(height, cHeight);
            }

        }
        // The last line counts too
        maxLineWidth = Math.max(maxLineWidth, width);
        //保存当前控件的宽，高
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : maxLineWidth + getPaddingLeft() + getPaddingRight();
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : linesHeight + height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension( width, height);
    }
}
