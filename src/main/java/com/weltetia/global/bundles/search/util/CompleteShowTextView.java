/*
 * Shows its text only when the text fits. onMeasure compares the width the text needs with no
 * limit against the width the view is finally given, and draw skips all drawing when the text
 * would overflow.
 */
package com.weltetia.global.bundles.search.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class CompleteShowTextView extends TextView {

    /**
     * Starts true so that the view draws before its first measure.
     */
    private boolean fitsWidth = true;

    public CompleteShowTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        if (fitsWidth) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass with an UNSPECIFIED width yields the natural text width. The second pass
        // with the real spec must come last, because its result is the size the view keeps.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int w = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a natural width of 120 against a granted 100 gives false, so the view still
        // takes up 100 but draws nothing.
        fitsWidth = (w <= getMeasuredWidth());
    }

    public CompleteShowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteShowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
