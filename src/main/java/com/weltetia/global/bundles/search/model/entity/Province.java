/*
 * Wraps one province as an ID and a name read from JSON, and converts a JSON array of such objects
 * into a list.
 */
package com.weltetia.global.bundles.search.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市的内容封装，可以用来作为省的数据
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1654861964412250256L;
    public String provinceName;
    public String provinceID;

    public Province(JDJSONObject dataJSON, int type) {
        // Only type CONSTRUCTOR (0) fills the fields, and any other type leaves both null; the ID
        // comes from "label" and the name from "value".
        if(type == CONSTRUCTOR){
            this.provinceID = dataJSON.optString("label");
            this.provinceName = dataJSON.optString("value");
        }
    }
    public static final int CONSTRUCTOR = 0;

    public static ArrayList<Province> toList(JDJSONArray array, int type) {
        if (array == null) {
            return null;
        }
        // The list is created at the first element, so an empty array returns null just as a null
        // array does. If an element fails, the loop stops and the provinces built so far are
        // returned.
        ArrayList<Province> provinces = null;
        try {
            for (int i = 0; i < array.size(); i++) {
                if (provinces == null) {
                    provinces = new ArrayList<Province>();
                }
                provinces.add(new Province(array.getJSONObject(i), type));
            }
        } catch (Exception e) {
            if (Log.V) {
                Log.v("SkuColor", e.getMessage());
            }
        }
        return provinces;
    }
}
