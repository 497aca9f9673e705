/*
 * Groups filter panel data: configured options, a category tree, price choices, and expression
 * keys left as a raw JSON array.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import com.jd.framework.json.JDJSONArray;

import java.util.List;

public class FilterItemsDataEntity {
    public List<ConfiguredFilter> configuredFilters;
    public List<Cid2Entity> catelogyList;
    public FilterPriceEntity price;
    public JDJSONArray expressionKey;
}
