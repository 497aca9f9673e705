package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the framework's RankTagView: a small two-part badge for a ranking, the left part
 * (e.g. the list name) white on orange, the right part (e.g. the place) dark on light orange.
 */
public class RankTagView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;

    public RankTagView(Context context) {
        this(context, null);
    }

    public RankTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (4 * density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFF1E0"));
        bg.setCornerRadius(2 * density);
        setBackground(bg);

        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        leftText.setTextColor(Color.WHITE);
        leftText.setSingleLine(true);
        leftText.setPadding(padH, 0, padH, 0);
        GradientDrawable leftBg = new GradientDrawable();
        leftBg.setColor(Color.parseColor("#FF6A00"));
        leftBg.setCornerRadius(2 * density);
        leftText.setBackground(leftBg);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        rightText.setTextColor(Color.parseColor("#8C4A00"));
        rightText.setSingleLine(true);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        rightText.setPadding(padH, 0, padH, 0);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void update(String rankLeft, String rankRight) {
        leftText.setText(rankLeft);
        leftText.setVisibility(TextUtils.isEmpty(rankLeft) ? GONE : VISIBLE);
        rightText.setText(rankRight);
        rightText.setVisibility(TextUtils.isEmpty(rankRight) ? GONE : VISIBLE);
    }
}
