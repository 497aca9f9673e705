package com.weltetia.common.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the framework's one entry of an address level list ({id, name} in "addressList"). */
public class AddressBaseMode implements Serializable {
    private final String id;
    private final String name;

    AddressBaseMode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The object entries of the array (the level is not kept); null for a null array. */
    public static ArrayList<AddressBaseMode> toList(JDJSONArray array, int level) {
        if (array == null) {
            return null;
        }
        ArrayList<AddressBaseMode> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new AddressBaseMode(item.optString("id"), item.optString("name")));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
