package com.weltetia.common.entity.cart;

/** Stand-in for the framework's cart line to add: sku, quantity, shown name/price and optional store. */
public class CartSkuSummary {
    private final String skuId;
    private final int num;
    private String showName;
    private String showPrice;
    public String storeId;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
