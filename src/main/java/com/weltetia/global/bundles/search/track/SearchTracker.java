/*
 * Sends product-list tracking events through JDMtaUtils.onClickWithPageId, most of them under the
 * ProductListActivity class name and the Search_ProductList page. The continue-search methods wrap
 * a search key and promo id into JSON and pass it through trackEvent. The builder methods take
 * their params from ChainedParamBuilder and SafeParamBuilder. trackLuckyCoupon builds its own
 * coupon JSON and reports under LuckyCouponActivity and Msg_TriggerCps.
 */
package com.weltetia.global.bundles.search.track;

import android.content.Context;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class SearchTracker {
    public static void trackContinueSearchClick(Context context, String searchKey, String promoId) {
        JDJSONObject params = new JDJSONObject();
        params.put("SearchKey", searchKey);
        params.put("PromoId", promoId);
        // The JSON text is passed as the event param, and the page param is empty.
        trackEvent(context, "Searchlist_ContinueSearch", params.toJSONString(), "");
    }

    /**
     * Exposure counterpart of trackContinueSearchClick: the JSON has the same shape and only the
     * event id differs.
     */
    public static void trackContinueSearchExpose(Context context, String searchKey, String promoId) {
        JDJSONObject params = new JDJSONObject();
        params.put("SearchKey", searchKey);
        params.put("PromoId", promoId);
        trackEvent(context, "Searchlist_ContinueSearchExpo", params.toJSONString(), "");
    }

    /**
     * Both builders must be non-null here. pageId is passed as the last argument instead of the
     * fixed page id.
     */
    public static void trackProductListClick(Context context, String eventId,String pageId,ChainedParamBuilder chainedParamBuilder,SafeParamBuilder safeParamBuilder) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.ProductListActivity", chainedParamBuilder.build(), safeParamBuilder.build(), pageId);
    }

    /**
     * Sends exactly what trackProductList sends; a null builder becomes an empty string.
     */
    public static void trackProductListPage(Context context, String eventId,ChainedParamBuilder chainedParamBuilder,SafeParamBuilder safeParamBuilder) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.ProductListActivity", chainedParamBuilder==null?"":chainedParamBuilder.build(), safeParamBuilder==null?"":safeParamBuilder.build(),"Search_ProductList");
    }

    /**
     * Same call as trackEvent: both params pass through unchanged.
     */
    public static void trackPageClick(Context context, String eventId, String eventParam, String pageParam) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.ProductListActivity", eventParam, pageParam,"Search_ProductList");
    }

    public static void trackProductList(Context context, String eventId,ChainedParamBuilder chainedParamBuilder,SafeParamBuilder safeParamBuilder) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.ProductListActivity", chainedParamBuilder==null?"":chainedParamBuilder.build(), safeParamBuilder==null?"":safeParamBuilder.build(),"Search_ProductList");
    }

    public static void trackEvent(Context context, String eventId, String eventParam, String pageParam) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.ProductListActivity", eventParam, pageParam,"Search_ProductList");
    }

    // 戳我有奖页面埋点
    public static void trackLuckyCoupon(Context context, LuckyCouponEntity data, String eventId, JDJSONObject params) {
        // Nothing is sent when data or its coupon info is null. Past this check params must be
        // non-null, because it is written to directly.
        if (data != null && data.luckyCouponInfo != null) {
            JDJSONObject gwcJson = null;
            JDJSONObject gwcPageJson = new JDJSONObject();
            // The page JSON carries only the batch id, under the key batch_id.
            gwcPageJson.put("batch_id", data.batchId);
            // Writes the raw state into the caller's own params object, so the caller sees it
            // changed afterwards.
            params.put("coupon_status", data.luckyCouponInfo.state);
            LuckyCouponEntity.LuckyCouponInfo info = data.luckyCouponInfo;
            if (info != null) {
                // State 0 maps to "1", and any other state maps to "0", so a state of 2 reports
                // couponStatus "0".
                String status = info.state == 0 ? "1" : "0";
                gwcJson = new JDJSONObject();
                gwcJson.put("batchId", data.batchId);
                gwcJson.put("couponStatus", status);
                gwcJson.put("couponSource", "dataMill");
                gwcJson.put("couponSourceDetail", data.trackId);
                gwcJson.put("channel", "Msg_TriggerCps");
                gwcJson.put("subChannel", "Msg_TriggerCps");
                gwcJson.put("channelDetail", "-100");
                gwcJson.put("platform", "1");
            }
            // Nests the coupon JSON inside params under gwc_coupon, next to coupon_status.
            params.put("gwc_coupon", gwcJson);
            // Reported under LuckyCouponActivity. The params JSON goes in as the event param and
            // the batch id JSON as the page param.
            JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.LuckyCouponActivity", params.toJSONString(), gwcPageJson.toJSONString(), "Msg_TriggerCps");
        }
    }
}
