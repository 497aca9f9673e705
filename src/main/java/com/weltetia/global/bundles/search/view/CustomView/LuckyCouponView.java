/*
 * Draws a coupon card whose content depends on the coupon's state, with every size and position
 * given on a 375-unit design width and scaled to the view's width by scaleToScreen. bindCoupon
 * stores the coupon, clears the children and adds a title header, then builds one of two
 * arrangements: states 0 and 1 get a large coupon frame with limit and period lines, and states 2,
 * 6 and 7 a small centered discount block. Both arrangements use createPositionedFrame,
 * createDiscountLayout, createStatusImage and createButtonLayout, which all read the shared
 * couponInfo. onMeasure records the width used for scaling and fixes the height at 383 design
 * units, and the bottom button reports taps to a CouponClickListener.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class LuckyCouponView extends FrameLayout {


    /**
     * Set by bindCoupon and read by every create method, so those methods give a styled result
     * only after a bind.
     */
    private LuckyCouponEntity.LuckyCouponInfo couponInfo;

    //屏幕宽度
    private int screenWidth;
    private int measuredHeight;
    /**
     * Read at tap time, so it may be set before or after bindCoupon.
     */
    private CouponClickListener listener;

    public LuckyCouponView(@NonNull Context context) {
        super(context);
    }

    public LuckyCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建底部按钮部件
     *
     * @return 布局
     */
    private RelativeLayout createButtonLayout() {
        // Built inside the try, so any error still returns this row, possibly empty; a null
        // couponInfo fails at the state check below in the same way.
        RelativeLayout buttonRow = new RelativeLayout(getContext());
        try {
            int layoutHeight = scaleToScreen(52);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    layoutHeight);
            // Places the button row 297 design units down, below the coupon content.
            layoutParams.topMargin = scaleToScreen(297);


            buttonRow.setLayoutParams(layoutParams);
            buttonRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            //按钮样式

            int buttonWidth = scaleToScreen(237);

            FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(
                    buttonWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout button = new FrameLayout(getContext());
            // The 9-unit bottom padding lifts the centered label above the row's lower edge.
            button.setPadding(0, 0, 0, scaleToScreen(9));
            button.setLayoutParams(buttonLayoutParams);

            TextView buttonText = new TextView(getContext());
            buttonText.setTextSize(19);
            buttonText.setTextColor(Color.parseColor("#8A311A"));
            buttonText.setGravity(Gravity.CENTER);

            //只有状态 6 和 0 的按钮可点击
            if (couponInfo.state == 6 || couponInfo.state == 0) {
                // State 6 maps to onClaimClick and state 0 to onUseClick; the listener and
                // couponInfo are checked again at tap time.
                button.setBackgroundResource(R.drawable.by);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && couponInfo != null) {
                            if (couponInfo.state == 6) {
                                listener.onClaimClick();
                            } else {
                                listener.onUseClick();
                            }
                        }
                    }
                });
            } else {
                // Other states get a button with white text and no click listener.
                buttonText.setTextColor(Color.parseColor("#FFFFFF"));
                button.setBackgroundResource(R.drawable.bx);
            }
            // States other than 6, 7, 2, 1 and 0 leave the label empty.
            switch (couponInfo.state) {
                case 6: {
                    buttonText.setText(R.string.a6);
                    break;
                }
                case 7: {
                    buttonText.setText(R.string.a4);
                    break;
                }
                case 2: {
                    buttonText.setText(R.string.a5);
                    break;
                }

                case 1: {
                    buttonText.setText(R.string.ad);
                    break;
                }
                case 0: {
                    buttonText.setText(R.string.ac);
                    break;
                }
            }
            button.addView(buttonText);
            buttonRow.addView(button);
        } catch (Exception e) {

        }
        return buttonRow;
    }

    /**
     * 创建绝对位置控件
     *
     * @param width  相对于375屏幕的宽*
     * @param height 相对于375屏幕的高
     * @param left   相对于375屏幕距离左侧的宽度
     * @param top    相对于375屏幕距离顶部的高度
     * @return 控件
     */
    private FrameLayout createPositionedFrame(int width, int height, int left, int top) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        try {
            // All four arguments go through scaleToScreen, so on a 1080 px width a 217-unit width
            // becomes (int)(217 / 375 * 1080) = 624 px.
            int w = scaleToScreen(width);
            int h = scaleToScreen(height);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(w, h);
            frameLayoutParams.leftMargin = scaleToScreen(left);
            frameLayoutParams.topMargin = scaleToScreen(top);
            frameLayout.setLayoutParams(frameLayoutParams);
        } catch (Exception e) {

        }
        return frameLayout;
    }

    /**
     * 创建折扣信息布局——中间的折扣信息
     *
     * @param isTop 是顶部布局，用于字体大小判断
     * @return 布局
     */
    private LinearLayout createDiscountLayout(boolean isTop) {
        // Inflated against this view only for its layout params; it is not attached, and callers
        // add it themselves.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.at, LuckyCouponView.this, false);
        // The large arrangement passes true and gets 36, the compact one 40; this is the upper
        // bound of the auto-size range set below.
        int discountFontSize = isTop ? 36 : 40;

        try {
            if (couponInfo != null) {
                // Style "0" shows only the percent block and style "3" only the quota block; any
                // other style shows neither, but the quota line below is still set.
                if ("0".equals(couponInfo.couponStyle)) {
                    //折扣券
                    LinearLayout llPercentOff = layout.findViewById(R.id.be);
                    String discountText = String.format(getResources().getString(R.string.a8), couponInfo.discount);
                    SpannableString spanString = new SpannableString(discountText);
                    // The character at currencyIndex always shrinks to 0.6. Text before it shrinks
                    // to 0.3; if it is at the start, the last three characters shrink instead.
                    int currencyIndex = discountText.indexOf(3647);
                    // If the character with code 3647 is absent, indexOf gives -1, setSpan throws,
                    // and the catch returns the layout with no text set in it.
                    spanString.setSpan(new RelativeSizeSpan(0.6f), currencyIndex, currencyIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (currencyIndex > 0) {
                        spanString.setSpan(new RelativeSizeSpan(0.3f), 0, currencyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanString.setSpan(new RelativeSizeSpan(0.3f), discountText.length() - 3, discountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    TextView percentOff = layout.findViewById(R.id.bf);
                    // Auto-size runs from 15 dp up to discountFontSize in 2 dp steps; it is
                    // applied both before and after setText and the font change.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(percentOff, 15, discountFontSize, 2, TypedValue.COMPLEX_UNIT_DIP);
                    percentOff.setTextSize(discountFontSize);
                    FontsUtil.changeTextFont(percentOff, 4097);
                    percentOff.setText(spanString);
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(percentOff, 15, discountFontSize, 2, TypedValue.COMPLEX_UNIT_DIP);
                    llPercentOff.setVisibility(VISIBLE);
                } else if ("3".equals(couponInfo.couponStyle)) {
                    String prefix = String.format(getResources().getString(R.string.a9), couponInfo.discount);

                    //折扣券
                    SpannableString quotaText = new SpannableString(prefix);
                    // When the discount opens the string, the 0.4 span goes to the last three
                    // characters instead, as in the style "0" branch.
                    int discountIndex = prefix.indexOf(couponInfo.discount);
                    if (discountIndex > 0) {
                        quotaText.setSpan(new RelativeSizeSpan(0.4f), 0, discountIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        quotaText.setSpan(new RelativeSizeSpan(0.4f), prefix.length() - 3, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    LinearLayout llQuota = layout.findViewById(R.id.bc);
                    TextView quotaPrice = layout.findViewById(R.id.bd);
                    quotaPrice.setTextSize(discountFontSize);
                    FontsUtil.changeTextFont(quotaPrice, 4097);
                    quotaPrice.setText(quotaText);
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(quotaPrice, 15, discountFontSize, 2, TypedValue.COMPLEX_UNIT_DIP);
                    llQuota.setVisibility(VISIBLE);
                }


                TextView quota = layout.findViewById(R.id.bb);
                // Runs for every style, after either branch.
                quota.setText(String.format(getResources().getString(R.string.a_), couponInfo.quota));
            }

        } catch (Exception e) {

        }

        return layout;
    }

    /**
     * 创建状态图片
     *
     * @param width  图片宽度，基于375的屏幕
     * @param top    图片距离顶部高度，基于375的屏幕
     * @param left   图片距离左侧高度，基于375的屏幕
     * @return 视图
     */
    private ImageView createStatusImage(int width, int top, int left) {
        ImageView imageView = new ImageView(getContext());
        try {
            // The image is square, both sides scaled from one width.
            int imageWidth = scaleToScreen(width);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageWidth);
            imageLayoutParams.topMargin = scaleToScreen(top);
            imageLayoutParams.leftMargin = scaleToScreen(left);

            // State 6 has no case, so it gets an empty image of the same size.
            switch (couponInfo.state) {
                case 7: {
                    imageView.setImageResource(R.drawable.bw);
                    break;
                }
                case 2: {
                    imageView.setImageResource(R.drawable.bz);
                    break;
                }

                case 1: {
                    imageView.setImageResource(R.drawable.c3);
                    break;
                }
                case 0: {
                    imageView.setImageResource(R.drawable.c0);
                    break;
                }
            }
            imageView.setLayoutParams(imageLayoutParams);
        } catch (Exception e) {

        }
        return imageView;
    }

    private int scaleToScreen(int designSize) {
        // Before the first onMeasure, screenWidth is 0 and the width from DPIUtil.getWidth() is
        // used instead. Views already built keep the sizes computed then, because onMeasure does
        // not rebuild them.
        int scaleWidth = this.screenWidth <= 0 ? DPIUtil.getWidth() : this.screenWidth;
        // E.g. with a 1080 px width, 52 units give (int)(52 / 375 * 1080) = 149 px.
        return (int) (designSize / 375.f * scaleWidth);
    }

    /**
     * 刷新数据
     *
     * @param info 优惠券数据
     */
    public void bindCoupon(LuckyCouponEntity.LuckyCouponInfo info) {
        // info must not be null: the state switch below is outside every try block.
        couponInfo = info;
        // Clears the views of any earlier bind. The background is not reset, so a state outside
        // both branches keeps the previous one.
        removeAllViews();
        try {
            RelativeLayout topTextLayout = new RelativeLayout(getContext());
            FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    scaleToScreen(70));
            topTextLayout.setLayoutParams(topLayoutParams);
            topTextLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);


            FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.topMargin = scaleToScreen(10);


            TextView textView = new TextView(getContext());
            textView.setText(R.string.a7);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(28);
            textView.setLayoutParams(textLayoutParams);
            textView.setShadowLayer(DPIUtil.dip2px(3), 0, DPIUtil.dip2px(3), Color.parseColor("#96830000"));
            textView.setTextColor(Color.parseColor("#FFF2D4"));

            topTextLayout.addView(textView);

            // The header goes in first, so later children of this FrameLayout draw over it where
            // they overlap.
            addView(topTextLayout);

        } catch (Exception e) {

        }
        // States 0 and 1 share the large arrangement, and 2, 6 and 7 the compact one; any other
        // state shows only the header.
        switch (info.state) {
            case 0:
            case 1: {
                try {
                    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.c2));

                    //优惠券部件
                    FrameLayout couponFrame = createPositionedFrame(217, 194, 81, 99);
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.au, this, false);
                    LinearLayout llDiscountLayout = layout.findViewById(R.id.b8);
                    // true picks the smaller 36 dp upper font size for this card.
                    llDiscountLayout.addView(createDiscountLayout(true));
                    TextView limitText = layout.findViewById(R.id.b9);
                    TextView periodText = layout.findViewById(R.id.bg);
                    limitText.setText(info.limitStr);
                    periodText.setText(info.activityBeginTimeStr + " - " + info.activityEndTimeStr);
                    couponFrame.addView(layout);
                    addView(couponFrame);

                    //状态图部件
                    ImageView statusImage = createStatusImage(61, 0, 156);
                    couponFrame.addView(statusImage);
                    //底部按钮部件
                    RelativeLayout buttonLayout = createButtonLayout();
                    addView(buttonLayout);
                } catch (Exception e) {

                }
                break;
            }
            case 2:
            case 6:
            case 7: {
                try {
                    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.c1));
                    //状态图部件
                    ImageView statusImage = createStatusImage(65, 71, 268);
                    addView(statusImage);
                    //优惠券部件
                    FrameLayout couponFrame = createPositionedFrame(122, 122, 127, 130);

                    LinearLayout layout = createDiscountLayout(false);
                    // The discount block is as wide as the 122-unit frame and is centered inside a
                    // full-size RelativeLayout.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaleToScreen(122), ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.setLayoutParams(layoutParams);

                    RelativeLayout parent = new RelativeLayout(getContext());
                    parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                    parent.addView(layout);

                    couponFrame.addView(parent);
                    addView(couponFrame);

                    //底部按钮部件
                    RelativeLayout buttonLayout = createButtonLayout();
                    addView(buttonLayout);
                } catch (Exception e) {

                }
                break;
            }


        }

    }


    public void setCouponClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children with the incoming specs before this view's own size is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec in any mode, and the height is always 383 design units,
        // e.g. 1103 px on a 1080 px width.
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = scaleToScreen(383);
        setMeasuredDimension(screenWidth, measuredHeight);
    }

    /**
     * Only the button in states 6 and 0 calls these.
     */
    public interface CouponClickListener {
        void onUseClick();

        void onClaimClick();
    }
}
