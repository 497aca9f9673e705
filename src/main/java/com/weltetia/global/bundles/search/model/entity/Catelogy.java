/*
 * Serializable value object with a fixed serialVersionUID, so it can be serialized inside
 * SearchFilter's category lists. It is built from one category JSON object plus an index that the
 * caller supplies.
 */
package com.weltetia.global.bundles.search.model.entity;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * One category of filterItemsData.catelogyList (same JSON as Cid2Entity/Cid3Entity): "cid" is
 * kept as cId and "filed" as field. position is its index in the list it was shown in.
 */
public class Catelogy implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String cId;
    public String field;
    public int position;

    /**
     * The position is taken as given. SearchFilter passes the current size of its list, so
     * positions run 0, 1, 2 within each list.
     */
    public Catelogy(JDJSONObject json, int position) {
        this.name = json.optString("name");
        this.cId = json.optString("cid");
        this.field = json.optString("filed");
        this.position = position;
    }
}
