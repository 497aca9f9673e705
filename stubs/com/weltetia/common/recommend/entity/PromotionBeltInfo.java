package com.weltetia.common.recommend.entity;

/** Stand-in for the framework's promotion belt of a product card (bound from "promotionBeltInfo" JSON). */
public class PromotionBeltInfo {
    public String beltImageUrl;
    public String markImageUrl;

    public PromotionBeltInfo() {
    }
}
