/*
 * Two URL strings, read from the newUserEgg key of ProductListEntity.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class NewUserEgg {
    public String banUrl;
    public String linkUrl;
}
