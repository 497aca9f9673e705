package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the framework's JDDialog: a plain message dialog built in code, with a message and
 * a left and a right button (the right one only when it has a label). The buttons do nothing but
 * call their listeners; closing the dialog is up to the listener.
 */
public class JDDialog extends Dialog {
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    JDDialog(Context context, CharSequence message, CharSequence leftText, CharSequence rightText, int leftColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (280 * density));

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(pad / 2, 0, pad / 2, pad / 2);
        leftButton = makeButton(context, leftText, leftColor, leftColor == Color.WHITE ? Color.parseColor("#333333") : Color.WHITE);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        rightButton = makeButton(context, rightText, Color.parseColor("#E4393C"), Color.WHITE);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, (int) (40 * density), 1);
        rightLp.leftMargin = pad / 2;
        buttons.addView(rightButton, rightLp);
        rightButton.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static Button makeButton(Context context, CharSequence text, int background, int textColor) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(textColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background);
        bg.setStroke(1, background == Color.WHITE ? Color.parseColor("#CCCCCC") : background);
        bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        button.setBackground(bg);
        return button;
    }

    /** Horizontal gravity of the message text, e.g. Gravity.LEFT. */
    public void setMessagePosition(int gravity) {
        messageView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
