package com.weltetia.global.bundles.search.contract;

import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;

/**
 * No-op LuckyCouponUi. Show, hide and result calls all do nothing, so a caller sees no coupon
 * UI and no progress.
 */
public class LuckyCouponViewStub implements LuckyCouponUi {

    @Override
    public void hideCouponView() {

    }

    @Override
    public void showWareList(ArrayList<WareInfoBean> wareList, boolean hasMore) {

    }
    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showCoupon(LuckyCouponEntity luckyCoupon) {

    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }

    @Override
    public void showCouponResult(LuckyCouponEntity luckyCoupon) {

    }
}
