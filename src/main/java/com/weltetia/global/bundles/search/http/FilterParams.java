package com.weltetia.global.bundles.search.http;

import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import java.util.List;

import org.json.JSONObject;

/**
 * Groups a filter name with its raw JSON and its configured filters.
 */
public class FilterParams {
    public String name;
    public JSONObject json;
    public List<ConfiguredFilter> filters;
}
