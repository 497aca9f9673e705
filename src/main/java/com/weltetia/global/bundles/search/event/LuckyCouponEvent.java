/*
 * Event posted on the lucky-coupon flow, told apart by its type string. Depending on the
 * constructor, it carries either a parsed product list page or coupon details. Whichever field its
 * constructor did not set stays null, so a subscriber reads only the getter that matches the type
 * it handles.
 */
package com.weltetia.global.bundles.search.event;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;

public class LuckyCouponEvent extends BaseEvent {

    private ProductListEntity productList;
    private LuckyCouponEntity.LuckyCouponInfo couponInfo;

    public LuckyCouponEntity.LuckyCouponInfo getCouponInfo() {
        return couponInfo;
    }

    public ProductListEntity getProductList() {
        return productList;
    }

    public LuckyCouponEvent(String type) {
        super(type);
    }

    public LuckyCouponEvent(String type, ProductListEntity productList) {
        super(type);
        this.productList = productList;
    }

    public LuckyCouponEvent(String type, LuckyCouponEntity.LuckyCouponInfo info, boolean isToast) {
        super(type);
        this.couponInfo = info;
    }

    public LuckyCouponEvent(String type, boolean isToast) {
        super(type);
    }
}
