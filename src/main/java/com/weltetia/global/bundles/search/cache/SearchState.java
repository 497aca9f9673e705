/*
 * Holds the search screen's shared data: the loaded product list with its raw JSON and HTTP
 * response, the baseline and last request params, several filters, the expanded names and a map of
 * extra string params. Callers reach it through getInstance, which returns one eagerly built
 * static object, so every reader sees the same fields, and nothing here synchronizes access.
 * Setters store the caller's references as given, and getters hand the same references back. A
 * reset takes clearState, clearFilters and clearParams together, and even then shippedFromFilter,
 * configuredFilters, backupFilters, expandNames, both request params, backup and the open index
 * remain.
 */
package com.weltetia.global.bundles.search.cache;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchState extends BaseState {
    /**
     * Both address fields start empty rather than null, and no method here updates or clears them.
     */
    public String defaultAddressId = "";
    public String defaultAddressName = "";
    /**
     * Public and read directly, since there is no accessor, and nothing in this class assigns it.
     */
    public BackupEntity backup;
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static SearchState instance = new SearchState();

    /**
     * Backs putParam, getParam and clearParams. The map object itself is kept for the whole life
     * of the instance; only its entries change.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    private ProductListEntity productList;
    private HttpResponse response;
    /**
     * No clear method touches this or lastRequestParams, so they outlive the results they
     * produced.
     */
    private JSONObject baselineParams;
    private SearchFilter priceFilter;
    private SearchFilter brandFilter;
    private SearchFilter categoryFilter;
    private SearchFilter shippedFromFilter;
    private List<ConfiguredFilter> configuredFilters;
    private List<ConfiguredFilter> backupFilters;
    private ArrayList<Map<String, String>> expandNames;
    private JDJSONObject resultJson;
    private JSONObject lastRequestParams;
    /**
     * Starts at -1 until setOpenQuickFilterIndex is called; neither clear method resets it.
     */
    private int openQuickFilterIndex = -1;

    public static SearchState getInstance() {
        return instance;
    }

    /**
     * Drops only the loaded results and response. The argument is ignored, and keywords, filters,
     * extra params, expandNames and the open quick-filter index survive.
     */
    public void clearState(int param) {
        productList = null;
        resultJson = null;
        response = null;
    }

    /**
     * Clears three filters and the response. shippedFromFilter, configuredFilters and backupFilters
     * are kept, and so is the open quick-filter index.
     */
    public void clearFilters() {
        priceFilter = brandFilter = categoryFilter = null;
        response = null;
    }

    public SearchFilter getBrandFilter() {
        return brandFilter;
    }

    public SearchFilter getCategoryFilter() {
        return categoryFilter;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes the shared state.
     */
    public List<ConfiguredFilter> getConfiguredFilters() {
        return configuredFilters;
    }

    public ArrayList<Map<String, String>> getExpandNames() {
        return expandNames;
    }

    public JSONObject getBaselineParams() {
        return baselineParams;
    }

    public JDJSONObject getResultJson() {
        return resultJson;
    }

    public JSONObject getLastRequestParams() {
        return lastRequestParams;
    }

    public SearchFilter getPriceFilter() {
        return priceFilter;
    }

    public ProductListEntity getProductList() {
        return productList;
    }

    public int getOpenQuickFilterIndex() {
        return openQuickFilterIndex;
    }

    public List<ConfiguredFilter> getBackupFilters() {
        return backupFilters;
    }

    /**
     * Returns null for a key never put, or for any key after clearParams.
     */
    public String getParam(String key) {
        return extraParams.get(key);
    }

    public HttpResponse getResponse() {
        return response;
    }

    public SearchFilter getShippedFromFilter() {
        return shippedFromFilter;
    }

    public void setBrandFilter(SearchFilter brandFilter) {
        this.brandFilter = brandFilter;
    }

    public void setCategoryFilter(SearchFilter categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public void setConfiguredFilters(List<ConfiguredFilter> configuredFilters) {
        this.configuredFilters = configuredFilters;
    }

    public void setBaselineParams(JSONObject baselineParams) {
        this.baselineParams = baselineParams;
    }

    public void setResultJson(JDJSONObject resultJson) {
        this.resultJson = resultJson;
    }

    public void setLastRequestParams(JSONObject lastRequestParams) {
        this.lastRequestParams = lastRequestParams;
    }

    public void setPriceFilter(SearchFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    public void setProductList(ProductListEntity productList) {
        this.productList = productList;
    }

    public void setOpenQuickFilterIndex(int openQuickFilterIndex) {
        this.openQuickFilterIndex = openQuickFilterIndex;
    }

    public void setBackupFilters(List<ConfiguredFilter> backupFilters) {
        this.backupFilters = backupFilters;
    }

    /**
     * A second put with the same key replaces the earlier value.
     */
    public void putParam(String key, String value) {
        this.extraParams.put(key, value);
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public void setShippedFromFilter(SearchFilter shippedFromFilter) {
        this.shippedFromFilter = shippedFromFilter;
    }

    public void setExpandNames(ArrayList<Map<String, String>> expandNames) {
        this.expandNames = expandNames;
    }

    /**
     * Empties the map in place, so later puts reuse the same map.
     */
    public void clearParams() {
        extraParams.clear();
    }
}
