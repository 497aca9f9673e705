package com.weltetia.global.bundles.search.activity;

import com.weltetia.common.widget.TempTitle;

/**
 * Handles the lucky-coupon title bar: the left button finishes the activity,
 * the right button does nothing.
 */
class LuckyCouponTitleClickListener implements TempTitle.TitleClickListener {

    private final LuckyCouponActivity activity;

    LuckyCouponTitleClickListener(LuckyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClicked() {
        // The left button closes the screen directly, with no back-handling hook on the activity.
        activity.finish();
    }

    @Override
    public void onRightClicked() {
        // No action for the right title button.
    }
}
