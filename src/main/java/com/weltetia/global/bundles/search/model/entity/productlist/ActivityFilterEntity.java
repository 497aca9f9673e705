/*
 * Holds the promotion filter for a product list. The filter can be read from an Intent's extras,
 * set directly or cleared. When read from an Intent, hasClicked becomes true only if a non-empty
 * promotion id was found.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import android.content.Intent;
import android.text.TextUtils;

public class ActivityFilterEntity {

    public String promotionId;
    public String promotionType;
    public boolean hasClicked;
    public String promotionImgUrl;

    /**
     * Clears by passing empty strings rather than null, so later TextUtils.isEmpty checks see no
     * promotion.
     */
    public void clearPromotionData() {
        setPromotion("", "", false, "");
    }

    public void initActivityFilterFromIntent(Intent intent) {
        // A null Intent or missing extras leaves every field exactly as it was.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        promotionType = intent.getExtras().getString("promType", "");
        promotionId = intent.getExtras().getString("promId", "");
        promotionImgUrl = "";
        if (!TextUtils.isEmpty(promotionId)) {
            hasClicked = true;
        } else {
            hasClicked = false;
        }
    }

    public void setPromotion(String promotionId, String promotionType, boolean hasClicked, String promotionImgUrl) {
        this.promotionId = promotionId;
        this.promotionType = promotionType;
        this.hasClicked = hasClicked;
        this.promotionImgUrl = promotionImgUrl;
    }
}
