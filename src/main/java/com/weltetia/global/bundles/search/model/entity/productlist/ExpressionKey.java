/*
 * A keyed list of BrandMiddle entries, each with its own key, a flag and an unparsed JSON array.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import com.jd.framework.json.JDJSONArray;

import java.util.List;

public class ExpressionKey {
    public String key;
    public List<BrandMiddle> value;

    public class BrandMiddle {
        public String key;
        public String flag;
        public JDJSONArray value;
    }
}
