package com.weltetia.global.sdk.ui.title.theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

/**
 * Stand-in for the SDK's JdThemeTitle: a plain 48dp title bar built in code, with a background
 * image, a back image on the left, a centre container for the caller's view and, on the right, an
 * image and a text (each hidden until given content). With the status-bar hint on, it reserves
 * the status bar's height on top when its screen draws under the status bar.
 */
public class JdThemeTitle extends RelativeLayout {
    private final ImageView titleBgImageView;
    private final ImageView left1ImageView;
    private final FrameLayout centerLayout;
    private final ImageView right1ImageView;
    private final TextView right1TextView;
    private View centerView;
    private String moduleId;
    private boolean customOpen;
    private boolean statusBarHint;
    private final int barHeight;

    public JdThemeTitle(Context context) {
        this(context, null);
    }

    public JdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);

        titleBgImageView = new ImageView(context);
        titleBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(titleBgImageView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        left1ImageView = new ImageView(context);
        left1ImageView.setId(View.generateViewId());
        left1ImageView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftLp = new LayoutParams(barHeight, barHeight);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(left1ImageView, leftLp);

        right1ImageView = new ImageView(context);
        right1ImageView.setId(View.generateViewId());
        right1ImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        right1ImageView.setVisibility(GONE);
        LayoutParams rightIvLp = new LayoutParams(dp(30), dp(30));
        rightIvLp.addRule(ALIGN_PARENT_RIGHT);
        rightIvLp.rightMargin = dp(10);
        rightIvLp.topMargin = (barHeight - dp(30)) / 2;
        addView(right1ImageView, rightIvLp);

        right1TextView = new TextView(context);
        right1TextView.setId(View.generateViewId());
        right1TextView.setTextColor(Color.parseColor("#333333"));
        right1TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right1TextView.setGravity(Gravity.CENTER);
        right1TextView.setPadding(dp(12), 0, dp(12), 0);
        right1TextView.setVisibility(GONE);
        LayoutParams rightTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        // Chained to the image so that a centre view placed left of the (hidden) text still
        // stops at the image, and the text sits at the right edge when there is no image.
        rightTvLp.addRule(LEFT_OF, right1ImageView.getId());
        rightTvLp.alignWithParent = true;
        addView(right1TextView, rightTvLp);

        centerLayout = new FrameLayout(context);
        LayoutParams centerLp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        centerLp.addRule(RIGHT_OF, left1ImageView.getId());
        centerLp.addRule(LEFT_OF, right1TextView.getId());
        centerLp.alignWithParent = true;
        addView(centerLayout, centerLp);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCenterView(View view) {
        centerLayout.removeAllViews();
        centerView = view;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams given = view.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                given != null ? given.width : FrameLayout.LayoutParams.MATCH_PARENT,
                given != null ? given.height : FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL);
        if (given instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) given;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        centerLayout.addView(view, lp);
    }

    public ViewGroup getCenterLayout() {
        return centerLayout;
    }

    public View getCenterView() {
        return centerView;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** Whether the module's own title theme may be applied by {@link #loadTheme()}. */
    public void setCustomOpen(boolean customOpen) {
        this.customOpen = customOpen;
    }

    /** With true, the bar grows by the status bar's height when its screen draws under it. */
    public void setStatusBarHint(boolean statusBarHint) {
        this.statusBarHint = statusBarHint;
        int top = statusBarHint && drawsUnderStatusBar() ? UnStatusBarTintUtil.getStatusBarHeight(getContext()) : 0;
        ((LayoutParams) titleBgImageView.getLayoutParams()).height = barHeight + top;
        ((LayoutParams) left1ImageView.getLayoutParams()).topMargin = top;
        ((LayoutParams) centerLayout.getLayoutParams()).topMargin = top;
        ((LayoutParams) right1TextView.getLayoutParams()).topMargin = top;
        ((LayoutParams) right1ImageView.getLayoutParams()).topMargin = top + (barHeight - dp(30)) / 2;
        requestLayout();
    }

    private boolean drawsUnderStatusBar() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && UnStatusBarTintUtil.isEnable((Activity) context);
    }

    /** Sets the left image from a drawable name; "back" without such a drawable draws a back arrow. */
    public void setLeft1DrawableId(String name) {
        Context context = getContext();
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            left1ImageView.setImageResource(id);
        } else if ("back".equals(name)) {
            left1ImageView.setImageDrawable(new BackArrowDrawable(dp(20), dp(2)));
        } else {
            left1ImageView.setImageDrawable(null);
        }
    }

    public ImageView getLeft1ImageView() {
        return left1ImageView;
    }

    public ImageView getRight1ImageView() {
        return right1ImageView;
    }

    public TextView getRight1TextView() {
        return right1TextView;
    }

    public ImageView getTitleBgImageView() {
        return titleBgImageView;
    }

    /** Shows the drawable as the right image; null hides the image. */
    public void setRight1Drawable(Drawable drawable) {
        right1ImageView.setImageDrawable(drawable);
        right1ImageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setRightIv1ClickListener(OnClickListener listener) {
        right1ImageView.setOnClickListener(listener);
    }

    public void setRightTv1TextResource(int resId) {
        right1TextView.setText(resId);
        right1TextView.setVisibility(VISIBLE);
    }

    public void setRightTv1ClickListener(OnClickListener listener) {
        right1TextView.setOnClickListener(listener);
    }

    /** Applies the module's title theme when one is in effect; otherwise the plain white bar stays. */
    public void loadTheme() {
        if (customOpen && ThemeTitleHelper.isThemeTitleEffected(moduleId)) {
            return;
        }
        setBackgroundColor(Color.WHITE);
    }

    /** Re-reads the theme after a theme change. */
    public void notifyChange() {
        loadTheme();
        setStatusBarHint(statusBarHint);
    }

    /** A dark "<" arrow. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrowDrawable(int size, int stroke) {
            this.size = size;
            paint.setColor(Color.parseColor("#333333"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.3f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
