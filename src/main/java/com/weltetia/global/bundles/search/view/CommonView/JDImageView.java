/*
 * Sizes a Fresco drawee view to a fixed width-to-height ratio read from a styled attribute, and
 * lets touches pass through to its parents.
 */
package com.weltetia.global.bundles.search.view.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.search.SearchIds;

/**
 * @Description aspectRatio默认为1，根据长宽比设置宽度或高度的较小值，以宽换高或以高换宽
 */
public class JDImageView extends SimpleDraweeView {

    private float aspectRatio = 1f;

    public JDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, SearchIds.jdImageViewAttrs);
        // Index 0 of SearchIds.jdImageViewAttrs; a missing value keeps the ratio at 1.
        this.aspectRatio = typedArray.getFloat(0, 1f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Both measure spec modes are ignored; ratio 2 with width 300 gives height 150, and ratio
        // 0.5 with height 200 gives width 100.
        if (aspectRatio >= 1.0f) {
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        } else {
            setMeasuredDimension(Math.round(height * aspectRatio), height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so after ACTION_DOWN the rest of the
        // gesture goes to parent views.
        super.onTouchEvent(event);
        return false;
    }

}
