package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.listener.ResultCallback;

/**
 * Asks the lucky-coupon presenter to load the coupon products again.
 */
class LuckyCouponCallback implements ResultCallback {

    private final LuckyCouponActivity activity;

    LuckyCouponCallback(LuckyCouponActivity activity) {
        this.activity = activity;
    }

    /**
     * false is passed on every result; its effect is decided by loadCouponInfo.
     */
    @Override
    public void onResult() {
        activity.getPresenter().loadCouponInfo(false);
    }
}
