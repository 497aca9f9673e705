/*
 * Plain data holder for a dialog shown from search, with a status, timing values, an image and a
 * redirect target.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

/**
 * 搜索商品跳转bean
 */

public class SearchDialogEntity {

    public int diaLogStatus;
    public int period;
    public String imageUrl;
    public int showTime;
    public String redirectUrl;
    public int redirectType;
}
