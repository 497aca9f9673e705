/*
 * Plain data holder for a coupon result. The outer object carries an encrypted key and batch,
 * track and rule ids. The static nested info object holds the coupon's type, state and amounts.
 * Times, discount, limit and quota are all kept as strings.
 */
package com.weltetia.global.bundles.search.model.entity.coupon;

public class LuckyCouponEntity {
    public LuckyCouponInfo luckyCouponInfo;
    public String encryptedKey;
    public String batchId;
    public String trackId;
    public String ruleId;

    public static class LuckyCouponInfo {
        public String couponType;
        public String venderId;
        public String couponStyle;
        public String couponKind;
        public String resultMessage;
        public int state;
        public String discount;
        public String limitStr;
        public String quota;
        public String activityBeginTimeStr;
        public String activityEndTimeStr;
    }
}
