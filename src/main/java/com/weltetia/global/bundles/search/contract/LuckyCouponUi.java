/*
 * The view side that a presenter drives for the lucky coupon screen. It shows a coupon or the
 * result of taking one, fills the ware list and passes hasMore along, and hides the coupon view.
 */
package com.weltetia.global.bundles.search.contract;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;

/**
 * Coupon screen contract on IBaseUI. showCoupon and showCouponResult take the same entity type.
 * LuckyCouponViewStub implements every call as a no-op.
 */
public interface LuckyCouponUi extends IBaseUI {
    void showCoupon(LuckyCouponEntity luckyCoupon);

    void showWareList(ArrayList<WareInfoBean> wareList, boolean hasMore);

    void hideCouponView();

    void showCouponResult(LuckyCouponEntity luckyCoupon);
}
