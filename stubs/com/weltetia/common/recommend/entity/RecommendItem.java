/*
 * Fills every field once, inside the constructors, from one reply JSON object; a null item or a
 * missing product leaves the defaults, and a missing tag object leaves promotionTagConfig or
 * commentTag null.
 */
package com.weltetia.common.recommend.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * Stand-in for the framework's recommendation entry, parsed from one element of "wareInfoList":
 * {type, product:{wareId, name, imgUrl, jdPrice, linePrice, percentageReduction, roundMark,
 * virtualMark, shareBuyValid, shareBuyPrice, promotionTagConfig{titleBefore, priceTop},
 * commentTag{averageScore, commentCount}}}. Tag lists given as JSON arrays are kept as their JSON
 * text.
 */
public class RecommendItem {
    public int type;
    public Product product;

    public RecommendItem(JDJSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optInt("type");
        JDJSONObject p = json.optJSONObject("product");
        if (p != null) {
            product = new Product(p);
        }
    }

    public static class Product {
        public String wareId;
        public String name;
        public String imgUrl;
        private String jdPrice;
        public String linePrice;
        public String percentageReduction;
        public String roundMark;
        public boolean virtualMark;
        public boolean shareBuyValid;
        private String shareBuyPrice;
        public PromotionTagConfig promotionTagConfig;
        public CommentTag commentTag;

        Product(JDJSONObject p) {
            wareId = p.optString("wareId");
            name = p.optString("name");
            imgUrl = p.optString("imgUrl");
            jdPrice = p.optString("jdPrice");
            linePrice = p.optString("linePrice");
            percentageReduction = p.optString("percentageReduction");
            roundMark = p.optString("roundMark");
            virtualMark = p.getBooleanValue("virtualMark");
            shareBuyValid = p.getBooleanValue("shareBuyValid");
            shareBuyPrice = p.optString("shareBuyPrice");
            JDJSONObject tags = p.optJSONObject("promotionTagConfig");
            if (tags != null) {
                promotionTagConfig = new PromotionTagConfig();
                promotionTagConfig.titleBefore = tags.optString("titleBefore", null);
                promotionTagConfig.priceTop = tags.optString("priceTop", null);
            }
            JDJSONObject comment = p.optJSONObject("commentTag");
            if (comment != null) {
                commentTag = new CommentTag();
                commentTag.averageScore = comment.optString("averageScore", null);
                commentTag.commentCount = comment.optString("commentCount", null);
            }
        }

        public String getJdPrice() {
            return jdPrice;
        }

        public String getShareBuyPrice() {
            return shareBuyPrice;
        }
    }

    public static class PromotionTagConfig {
        public String titleBefore;
        public String priceTop;
    }

    public static class CommentTag {
        public String averageScore;
        public String commentCount;
    }
}
