/*
 * Shrinks the text size of a text view until its text, measured as one line, fits the width left
 * after padding, compound drawable padding and the drawables' own widths. The work runs after each
 * draw: it copies the view's paint, measures the text, lowers the size in 1 px steps and applies
 * the result. Each pass starts from the current text size, which an earlier pass may already have
 * lowered, so the size here only stays the same or shrinks.
 */
package com.weltetia.global.bundles.search.view.CommonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {

    /**
     * Scratch copy of the view's paint, so trial sizes never touch the paint the view draws with.
     */
    private Paint paint;
    /**
     * Working size in pixels; re-read from getTextSize on every draw.
     */
    private float originalTextSize;

    public AutoFitTextView(Context context , AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context , AttributeSet attrs , int defstyle) {
        super(context, attrs, defstyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText().toString();
        int availableWidth = getWidth();
        if (availableWidth > 0) {
            // 初始化文本尺寸信息
            originalTextSize = getTextSize();
            paint = new Paint();
            paint.set(getPaint());

            // 计算为图片预留的宽度
            Drawable[] drawables = getCompoundDrawables();
            int dwidth = 0;
            // Adds the width of every non-null entry, including the top and bottom drawables, not
            // just those beside the text.
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    dwidth += drawables[i].getBounds().width();
                }
            }

            // Compound drawable padding is subtracted once, even when drawables sit on both sides.
            availableWidth = availableWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - dwidth;

            // 调整文本尺寸使适合显示区域
            paint.setTextSize(originalTextSize);
            float textwidth = paint.measureText(text);
            // Each pass lowers the size by 1 px; for example, starting at 42 px, three passes end
            // at 39 px. It stops at 1 px, as with no room at all nothing fits at any size.
            while (textwidth > availableWidth && originalTextSize > 1) {
                originalTextSize -= 1;
                paint.setTextSize(originalTextSize);
                textwidth = paint.measureText(text);
            }

            // Applied in pixels because getTextSize returns pixels; the one-argument setTextSize
            // would read the value as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
    }

}
