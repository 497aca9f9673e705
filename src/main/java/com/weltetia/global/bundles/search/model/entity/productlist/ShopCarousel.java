/*
 * Data holder for a shop carousel: an interval kept as text and a list of shops. ShopBean is a
 * non-static inner class, so each instance belongs to a ShopCarousel.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class ShopCarousel {

    public String shopCarouselInterval;
    public String Mtest;
    public List<ShopBean> shopList;

    public class ShopBean {

        public String shopId;
        public String shopName;
        public String shopUrl;
        public String shopLogo;
        public String enterShopMsg;
    }
}
