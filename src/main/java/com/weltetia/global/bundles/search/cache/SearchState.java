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

/**
 * Process-wide search state held in one eagerly created instance, so every caller reads and writes
 * the same fields.
 */
public class SearchState extends BaseState {
    /**
     * Both keywords start empty rather than null, and no method here updates or clears them.
     */
    public String currentKeyword = "";
    public String previousKeyword = "";
    public BackupEntity backup;
    private static SearchState instance = new SearchState();

    private HashMap<String, String> extraParams = new HashMap<>();
    private ProductListEntity productList;
    private HttpResponse response;
    private JSONObject extraJson;
    private SearchFilter searchFilter;
    private SearchFilter currentFilter;
    private SearchFilter lastFilter;
    private SearchFilter pendingFilter;
    private List<ConfiguredFilter> configuredFilters;
    private List<ConfiguredFilter> backupFilters;
    private ArrayList<Map<String, String>> history;
    private JDJSONObject resultJson;
    private JSONObject pageJson;
    /**
     * Starts at -1 until setPageIndex is called; neither clear method resets it.
     */
    private int pageIndex = -1;

    public static SearchState getInstance() {
        return instance;
    }

    /**
     * Drops only the loaded results and response. The argument is ignored, and keywords, filters,
     * extra params, history and page index survive.
     */
    public void clearState(int param) {
        productList = null;
        resultJson = null;
        response = null;
    }

    /**
     * Clears three filters and the response. pendingFilter, configuredFilters and backupFilters
     * are kept, and so is the page index.
     */
    public void clearFilters() {
        searchFilter = currentFilter = lastFilter = null;
        response = null;
    }

    public SearchFilter getCurrentFilter() {
        return currentFilter;
    }

    public SearchFilter getLastFilter() {
        return lastFilter;
    }

    public List<ConfiguredFilter> getConfiguredFilters() {
        return configuredFilters;
    }

    public ArrayList<Map<String, String>> getHistory() {
        return history;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public JDJSONObject getResultJson() {
        return resultJson;
    }

    public JSONObject getPageJson() {
        return pageJson;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public ProductListEntity getProductList() {
        return productList;
    }

    public int getPageIndex() {
        return pageIndex;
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

    public SearchFilter getPendingFilter() {
        return pendingFilter;
    }

    public void setCurrentFilter(SearchFilter currentFilter) {
        this.currentFilter = currentFilter;
    }

    public void setLastFilter(SearchFilter lastFilter) {
        this.lastFilter = lastFilter;
    }

    public void setConfiguredFilters(List<ConfiguredFilter> configuredFilters) {
        this.configuredFilters = configuredFilters;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setResultJson(JDJSONObject resultJson) {
        this.resultJson = resultJson;
    }

    public void setPageJson(JSONObject pageJson) {
        this.pageJson = pageJson;
    }

    public void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public void setProductList(ProductListEntity productList) {
        this.productList = productList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBackupFilters(List<ConfiguredFilter> backupFilters) {
        this.backupFilters = backupFilters;
    }

    public void putParam(String key, String value) {
        this.extraParams.put(key, value);
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public void setPendingFilter(SearchFilter pendingFilter) {
        this.pendingFilter = pendingFilter;
    }

    public void setHistory(ArrayList<Map<String, String>> history) {
        this.history = history;
    }

    /**
     * Empties only the extra params map; every other field is untouched.
     */
    public void clearParams() {
        extraParams.clear();
    }
}
