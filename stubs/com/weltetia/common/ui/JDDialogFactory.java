package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;

/** Stand-in for the framework's JDDialogFactory: builds the two JDDialog styles the app uses. */
public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** A message with one red button (the left button). */
    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String buttonText) {
        return new JDDialog(context, message, buttonText, null, Color.parseColor("#E4393C"));
    }

    /** A message with a left (white) and a right (red) button. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText, Color.WHITE);
    }
}
