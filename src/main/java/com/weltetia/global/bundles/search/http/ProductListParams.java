package com.weltetia.global.bundles.search.http;

import com.weltetia.global.bundles.search.model.entity.productlist.PriceEntity;

import org.json.JSONObject;

public class ProductListParams  implements Cloneable{
    public String page;
    public String filed;
    public String cid;

    public String keyword;
    public String sort;
    public String lastKey;
    public JSONObject extras;
    public PriceEntity price;

    public String catelogyId;

    public String sessionId;
    public String source;
    public String pvid;

    public String channelId;

    public String locale;


    public String backupKeyword;
    public String latKey;
    public String lngKey;


    /**
     * Deep-copies price so the copy's price can change on its own. Every other field is shared
     * with the original. price must be non-null here. The method returns null only if super.clone
     * fails, which implementing Cloneable rules out.
     */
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
