/*
 * Builds shop-banner state from a search result JSON object. It reads three raw JSON strings,
 * parses whichever shop entry applies and the activity entry, and sets flags that tell the view
 * whether to show a shop and whether to show an activity with or without that shop. An ad shop
 * takes precedence over a mobile shop, and only the mobile shop path sets isHasIcon.
 * resetShopState clears the three display flags but leaves the parsed entities and raw strings in
 * place.
 */
package com.weltetia.global.bundles.search.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.model.entity.productlist.AdsShopEntiry;
import com.weltetia.global.bundles.search.model.entity.productlist.MobileShopEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.PromotionsEntity;

public class ShopInfo {
    public static final String TAG = "ShopInfo";

    public String jsonRecommendShop;
    public String jsonRecommendActivity;
    public String jsonAdsShop;

    /**
     * These start as empty instances so that readers get an object when the matching JSON is
     * absent; the constructor replaces them with parsed objects.
     */
    public MobileShopEntity mobileshopEntity = new MobileShopEntity();
    public PromotionsEntity promotionsEntity = new PromotionsEntity();
    public AdsShopEntiry adsShopEntiry = new AdsShopEntiry();

    public boolean hasRecommendShop;
    public boolean hasRecommendActivityWithShop;
    public boolean hasRecommendActivityWithoutShop;
    public boolean isHasImgPath = false;
    boolean isHasIcon;

    public boolean isHasIcon() {
        return isHasIcon;
    }

    /**
     * A null jsonObject leaves all three strings null. TextUtils.isEmpty treats null as empty, so
     * the result then has no shop and no activity.
     */
    public ShopInfo(JDJSONObject jsonObject) {
        if (jsonObject != null) {
            jsonRecommendShop = jsonObject.optString("mobileShopInfo", "");
            jsonRecommendActivity = jsonObject.optString("activity", "");
            jsonAdsShop = jsonObject.optString("adShop", "");
        }
        // When both adShop and mobileShopInfo are present, only adsShopEntiry is parsed and
        // isHasIcon stays false.
        if (!TextUtils.isEmpty(jsonAdsShop)) {
            hasRecommendShop = true;
            adsShopEntiry = JDJSON.parseObject(jsonAdsShop, AdsShopEntiry.class);
        } else if (!TextUtils.isEmpty(jsonRecommendShop)) {
            hasRecommendShop = true;
            mobileshopEntity = JDJSON.parseObject(jsonRecommendShop, MobileShopEntity.class);
            // The icon is shown when the shop has a coupon, new wares or a seckill flag.
            isHasIcon = mobileshopEntity.hasCoupon
                    || mobileshopEntity.hasNewWare || mobileshopEntity.hasSeckill;
        } else {
            hasRecommendShop = false;
        }
        if (!TextUtils.isEmpty(jsonRecommendActivity)) {
            promotionsEntity = JDJSON.parseObject(jsonRecommendActivity, PromotionsEntity.class);
        }

        // Only one of the two activity flags is set here, chosen by whether a shop is shown; the
        // other keeps its default of false. Example: no shop with an activity present sets
        // hasRecommendActivityWithoutShop to true.
        if (hasRecommendShop) {
            if (!TextUtils.isEmpty(jsonRecommendActivity)) {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 显示店铺显示推荐活动");
                }

                hasRecommendActivityWithShop = true;
            } else {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 显示店铺不显示推荐活动");
                }

                hasRecommendActivityWithShop = false;
            }

        } else {
            if (!TextUtils.isEmpty(jsonRecommendActivity)) {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 不显示店铺,显示推荐活动");
                }

                hasRecommendActivityWithoutShop = true;

            } else {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 不显示店铺也不显示推荐活动");
                }

                hasRecommendActivityWithoutShop = false;

            }
        }
    }

    /**
     * Clears only the display flags; isHasIcon, isHasImgPath and the parsed entities keep their
     * values.
     */
    public void resetShopState() {
        hasRecommendShop = false;
        hasRecommendActivityWithShop = false;
        hasRecommendActivityWithoutShop = false;
    }
}
