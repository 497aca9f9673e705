package com.weltetia.app.mall.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the framework's JDResizeLayout: a FrameLayout that reports the soft keyboard
 * opening (its height shrinks by more than a quarter) or closing (it grows back).
 */
public class JDResizeLayout extends FrameLayout {
    private OnInputSoftListener inputSoftListener;

    public JDResizeLayout(Context context) {
        super(context);
    }

    public JDResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputSoftListener(OnInputSoftListener listener) {
        this.inputSoftListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (inputSoftListener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > oldh / 4) {
            inputSoftListener.onShow();
        } else if (h - oldh > h / 4) {
            inputSoftListener.onHide();
        }
    }
}
