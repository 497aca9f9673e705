/*
 * Mutable set of product list query fields. clone copies every field and gives the copy its own
 * PriceEntity.
 */
package com.weltetia.global.bundles.search.http;

import com.weltetia.global.bundles.search.model.entity.productlist.PriceEntity;

import org.json.JSONObject;

public class ProductListParams  implements Cloneable{
    public String stock;
    public String activityId;
    public String sort;

    public String couponBatch;
    public String cod;
    public String keyword;
    public JSONObject extras;
    public PriceEntity price;

    public String couponType;

    public String skuId;
    public String storeId;
    public String installment;

    public String self;

    public String cid;


    public String filed;
    public String latitude;
    public String longitude;


    @Override
    public Object clone() {
        ProductListParams o = null;
        try {
            o = (ProductListParams) super.clone();
            o.price = (PriceEntity) price.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
