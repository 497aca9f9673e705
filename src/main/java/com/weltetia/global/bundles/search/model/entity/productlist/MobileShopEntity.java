/*
 * Shop record with ids, rating, follower count, logos and badge flags. Its imagePath and isDiamond
 * fields are read from JSON keys with different names.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import com.jd.framework.json.anotation.JSONField;

/**
 * 移动站的店铺实体类
 */
public class MobileShopEntity {
    /**
     * The default of -99999 is shared by shopId, venderId, score and followCount, so a value left
     * unset differs from zero.
     */
    public long shopId = -99999;
    public long venderId = -99999;
    public int venderType;
    public String shopName;
    /**
     * 评分
     */
    public double score = -99999;
    /**
     * 关注总数
     */
    public long followCount = -99999;
    /**
     * 描述
     */
    public String desc;
    public String logoUrl;

    public boolean followed;
    /**
     * 移动上的logoUrl
     */
    @JSONField(name = "imgPath")
    public String imagePath;

    /**
     * 是否有秒杀
     */
    public boolean hasSeckill;

    /**
     * 是否有优惠券
     */
    public boolean hasCoupon;

    /**
     * 是否有活动
     */
    public boolean hasActivity;

    public boolean hasPromotion;

    /**
     * 是否有新品
     */
    public boolean hasNewWare;

    /**
     * 是否钻展或者金开店
     */
    @JSONField(name = "diamond")
    public boolean isDiamond;

}
