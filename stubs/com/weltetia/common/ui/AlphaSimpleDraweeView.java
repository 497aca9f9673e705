package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for the framework's AlphaSimpleDraweeView: a Fresco SimpleDraweeView that dims while pressed. */
public class AlphaSimpleDraweeView extends SimpleDraweeView {
    public AlphaSimpleDraweeView(Context context) {
        super(context);
    }

    public AlphaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.7f : 1f);
    }
}
