/*
 * Data holder for a SKU list response: a code, a shop name and a SKU id. Each entry adds color,
 * image, price, buy count, follow state and quantity. Prices and counts are text, and only skuNum
 * is an int.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class SkuListEntity {

    public String code;
    public String shopName;
    public String skuId;
    public List<ColorImagePricesBean> colorImagePrices;

    public static class ColorImagePricesBean {

        public String color;
        public String skuId;
        public String buyNum;
        public String price;
        public String shopName;
        public String imagePath;
        public boolean needShowNum;
        public String wname;
        public boolean follow;
        public int skuNum;
    }
}
