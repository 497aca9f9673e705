/*
 * Holds a single coupon value as a string.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

/**
 * 奖券
 */
public class CouponEntity {
    public String coupon;

}
