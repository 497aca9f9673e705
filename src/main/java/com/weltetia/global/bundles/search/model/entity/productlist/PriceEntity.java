/*
 * A price range with min and max as strings. clone makes a shallow copy, and equals compares both
 * bounds. toJson emits only the non-empty bounds, or null when both are empty.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 记录搜索的价格
 */
public class PriceEntity implements Cloneable{
    public String min;
    public String max;

    @Override
    public Object clone() {
        PriceEntity o = null;
        try {
            o = (PriceEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if ((o != null) && (o instanceof PriceEntity)) {
            PriceEntity priceEntity = (PriceEntity) o;
            // TextUtils.equals treats two nulls as equal, so two unset entities match.
            if (TextUtils.equals(min, priceEntity.min) && TextUtils.equals(max, priceEntity.max)) {
                return true;
            } else {
                // A differing bound falls back to identity, which is true only for the same
                // instance.
                return super.equals(o);
            }
        } else {
            return false;
        }

    }

    public JSONObject toJson() {
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            // Min "100" with an empty max yields {"min":"100"}; callers must handle the null case.
            return null;
        }
        JSONObject json = new JSONObject();

        if (!TextUtils.isEmpty(min)) {
            try {
                json.put("min", min);
            } catch (Exception e) {
            }

        }
        if (!TextUtils.isEmpty(max)) {
            try {
                json.put("max", max);
            } catch (Exception e) {
            }

        }
        return json;
    }
}
