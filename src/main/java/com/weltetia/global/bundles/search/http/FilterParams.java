package com.weltetia.global.bundles.search.http;

import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import java.util.List;

import org.json.JSONObject;

/**
 * Groups a price range with the brand choice as raw JSON and the configured filters.
 */
public class FilterParams {
    public String price;
    public JSONObject json;
    public List<ConfiguredFilter> filters;
}
