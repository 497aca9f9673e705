package com.weltetia.common.frame;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the framework's JDHandler: a Handler on the main looper. */
public class JDHandler extends Handler {
    public JDHandler() {
        super(Looper.getMainLooper());
    }
}
