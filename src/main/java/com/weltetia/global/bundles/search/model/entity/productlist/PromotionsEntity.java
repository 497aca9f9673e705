/*
 * Plain data holder for one promotion entry: title, image, action link, a more flag and a source
 * code.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class PromotionsEntity {

    public String title;
    public String imgUrl;
    public String actionUrl;
    public boolean isMore;
    public int source;
}
