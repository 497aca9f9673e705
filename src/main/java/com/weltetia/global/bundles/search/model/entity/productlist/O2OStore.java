/*
 * Serializable record for one offline store, with a name, id, URL and distance. All four are
 * strings reached only through getters and setters, so the record can be passed as an Intent or
 * Bundle extra.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.io.Serializable;

/**
 * 线下门店查询
 */
public class O2OStore implements Serializable {
    private String o2oStoreName;
    private String o2oStoreId;
    private String o2oStoreUrl;
    /**
     * Distance is text, so any unit or formatting is whatever value was set.
     */
    private String o2oStoreDistance;

    public String getO2oStoreDistance() {
        return o2oStoreDistance;
    }

    public String getO2oStoreId() {
        return o2oStoreId;
    }

    public String getO2oStoreName() {
        return o2oStoreName;
    }

    public String getO2oStoreUrl() {
        return o2oStoreUrl;
    }

    public void setO2oStoreDistance(String o2oStoreDistance) {
        this.o2oStoreDistance = o2oStoreDistance;
    }

    public void setO2oStoreId(String o2oStoreId) {
        this.o2oStoreId = o2oStoreId;
    }

    public void setO2oStoreName(String o2oStoreName) {
        this.o2oStoreName = o2oStoreName;
    }

    public void setO2oStoreUrl(String o2oStoreUrl) {
        this.o2oStoreUrl = o2oStoreUrl;
    }
}
