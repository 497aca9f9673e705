package com.weltetia.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.recommend.entity.PromotionBeltInfo;

/**
 * Stand-in for the framework's PromotionBeltView: the promotion strip laid over the bottom of a
 * product image, showing the belt image of the given PromotionBeltInfo.
 */
public class PromotionBeltView extends FrameLayout {
    private final SimpleDraweeView beltImage;

    public PromotionBeltView(Context context) {
        this(context, null);
    }

    public PromotionBeltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beltImage = new SimpleDraweeView(context);
        beltImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        addView(beltImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void update(PromotionBeltInfo info) {
        update(info, false);
    }

    /** In the big-image card the belt fills the image width; in list cards it is centre-cropped. */
    public void update(PromotionBeltInfo info, boolean bigImage) {
        beltImage.getHierarchy().setActualImageScaleType(bigImage ? ScalingUtils.ScaleType.FIT_XY : ScalingUtils.ScaleType.CENTER_CROP);
        if (info == null || TextUtils.isEmpty(info.beltImageUrl)) {
            beltImage.setImageURI((String) null);
        } else {
            beltImage.setImageURI(info.beltImageUrl);
        }
    }
}
