package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/** Stand-in for the framework's JDDrawerLayout: the androidx DrawerLayout under the framework's name. */
public class JDDrawerLayout extends DrawerLayout {
    public JDDrawerLayout(Context context) {
        super(context);
    }

    public JDDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
