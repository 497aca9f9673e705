/*
 * A price key with its list of values and the index chosen among them.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class FilterPriceEntity {
    public String key;
    public List<String> value;
    /**
     * Starts at -1, which is outside any valid index of value.
     */
    public int selectPosition = -1;
}
