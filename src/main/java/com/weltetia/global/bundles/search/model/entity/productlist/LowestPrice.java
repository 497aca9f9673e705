/*
 * Lowest price and its time, both as strings.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class LowestPrice {
    // 最低价格
    public String lowestPriceStr;
    // 最低价格时间
    public String lowestTimeStr;
}
