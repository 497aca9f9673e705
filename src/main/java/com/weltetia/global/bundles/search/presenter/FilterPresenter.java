/*
 * Drives the search-result filter panel: it reads price presets, brands, shipping origin, category
 * and expandable groups from the SearchState singleton, wraps them in adapters and hands them to
 * the SearchFilterView. setActivity must come before restoreState, because every branch that
 * builds an adapter needs a non-null activity. onEventMainThread rebuilds price and brand state
 * when filter data loads or the list refreshes. updatePriceRange fills the shared priceValue and
 * priceId fields, which applyFilters then packs, with the other selections, into an Intent for the
 * hosting activity. The static and report helpers send click events through SearchTracker.
 */
package com.weltetia.global.bundles.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.utils.ArrayUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.adapter.BrandFilterAdapter;
import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.adapter.SearchFilterValueAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.contract.SearchFilterView;
import com.weltetia.global.bundles.search.contract.SearchFilterViewStub;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.http.FilterParams;
import com.weltetia.global.bundles.search.http.FilterRequest;
import com.weltetia.global.bundles.search.listener.FilterResultCallback;
import com.weltetia.global.bundles.search.model.entity.Catelogy;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果页筛选
 */
public class FilterPresenter extends BasePresenter<SearchFilterView> {
    private static final String TAG = FilterPresenter.class.getSimpleName();
    public String keyword;
    Activity activity;
    SearchFilterValueAdapter priceAdapter;
    SearchFilter priceFilter;
    BrandFilterAdapter brandAdapter;
    /**
     * Price sent on apply: "0" means no price, otherwise a preset's text, a typed "min-max" range
     * or a lone minimum.
     */
    String priceValue;
    /**
     * Index of the selected price preset, or -1 when the price was typed or nothing is chosen.
     */
    private int priceId;
    List<ConfiguredFilter> regularFilters;
    private ConfiguredFilterAdapter regularFilterAdapter;
    private int regularFilterCount;
    /**
     * Read from the "type" key in restoreState; reportResetClick has a branch for 1 and a branch
     * for 2 only.
     */
    private int filterType;
    private String showStyleRule;
    String categoryId;
    private String hcCid3;
    private SearchFilter shippingFilter;
    private SearchFilter brandFilter;
    SearchFilter categoryFilter;
    /**
     * Overwritten from the state bundle in restoreState and passed to FilterRequest when a
     * category is picked.
     */
    String functionId = "";

    /**
     * A new FilterGroupAdapter is built on each call; nothing happens until the success event has
     * stored expand names in SearchState.
     */
    private void showFilterGroups() {
        if (activity == null) {
            return;
        }

        if(SearchState.getInstance() !=null && SearchState.getInstance().getExpandNames() != null) {
            FilterGroupAdapter adapter = new FilterGroupAdapter(activity, getUI(), SearchState.getInstance().getExpandNames(), keyword);
            getUI().setFilterGroupAdapter(adapter);
        }

    }

    /**
     * The shipping block shows only when the filter has at least one value; the value array is
     * copied into a list for the view.
     */
    private void refreshShippingView() {
        if (shippingFilter != null && shippingFilter.getValueList().length > 0) {
            ArrayList<String> data = new ArrayList<>(Arrays.asList(shippingFilter.getValueList()));
            getUI().setShippingVisible(true);
            getUI().showShippingOptions(data);
        } else {
            getUI().setShippingVisible(false);
        }
    }

    protected void onSuspend() {

    }

    protected void onAttachUI() {
    }

    protected void onDetachUI() {

    }

    public void onEvent(BaseEvent event) {
    }

    /**
     * Maps the filter's bodyKey to a tracking action; any key other than the five listed sends no
     * event. Static, so it reads activity, keyword and hcCid3 off the given presenter.
     */
    static void reportRegularFilter(FilterPresenter presenter, ConfiguredFilter filter) {
        if (filter == null || presenter.activity == null) {
            return;
        }
        String action = "";
        if (TextUtils.equals(filter.bodyKey, "self")) {
            action = "Searchfilter_JDdeliver";
        } else if (TextUtils.equals(filter.bodyKey, "cod")) {
            action = "Searchfilter_CashOnDeliver";
        } else if (TextUtils.equals(filter.bodyKey, "stock")) {
            action = "Searchfilter_Stockok";
        } else if (TextUtils.equals(filter.bodyKey, "localdelivery")) {
            action = "Searchfilter_LocalDelivery";
        } else if (TextUtils.equals(filter.bodyKey, "installment")) {
            action = "Searchfilter_Installment";
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The checked state goes out as the type parameter, for example a ticked "cod" filter
        // sends Searchfilter_CashOnDeliver with type "1".
        String checkedValue = filter.checked ? "1" : "0";

        SafeParamBuilder builder = new SafeParamBuilder();
        builder.addRaw(presenter.activity.getString(R.string.am));
        builder.addSku(presenter.keyword);
        builder.addChannel(presenter.hcCid3);
        builder.addType(checkedValue);
        SearchTracker.trackProductListPage(presenter.activity, action, null, builder);
    }

    /**
     * Same parameters as the regular-filter event, but with no type value.
     */
    static void reportPriceRange(FilterPresenter presenter) {
        if (presenter.activity == null) {
            return;
        }
        String action = "Searchfilter_PriceRange";
        SafeParamBuilder builder = new SafeParamBuilder();
        builder.addRaw(presenter.activity.getString(R.string.am));
        builder.addSku(presenter.keyword);
        builder.addChannel(presenter.hcCid3);
        SearchTracker.trackProductListPage(presenter.activity, action, null, builder);
    }

    /**
     * Joins the brand values at the selected indices with commas. The loop stops one short, so the
     * last value is added after it with no trailing comma. Example: values [A, B, C] with selected
     * orders [2, 0] give "C,A". With no brand filter or no selection the result is an empty
     * string.
     */
    final String getSelectedBrands() {
        StringBuilder sb = new StringBuilder();
        if (brandFilter != null && brandFilter.getSelectedOrders().size() > 0) {
            int i = 0;
            for (i = 0; i < brandFilter.getSelectedOrders().size() - 1; ++i) {
                sb.append(brandFilter.filterBrand.value.get(brandFilter.getSelectedOrders().get(i)));
                sb.append(",");
            }
            sb.append(brandFilter.filterBrand.value.get(brandFilter.getSelectedOrders().get(i)));
        }
        return sb.toString();
    }

    /**
     * A selected preset wins; otherwise the typed min and max fields are used. The first branch
     * takes every order of 0 or more, so the second one catches a null filter or an order of
     * exactly -1.
     */
    private void updatePriceRange() {
        if (priceFilter != null && priceFilter.getSelectedOrder() >= 0) {
            priceValue = String.valueOf(ArrayUtil.getValueOfArray(priceFilter.getValueList(), priceFilter.getSelectedOrder(), ""));
            priceId = priceFilter.getSelectedOrder();
        } else if (priceFilter == null || priceFilter.getSelectedOrder()==-1) {
            String minText = "";
            String maxText = "";
            int minPrice = -1;
            int maxPrice = -1;
            if (!TextUtils.isEmpty(getUI().getMinPrice())) {
                // Going through Long.valueOf rewrites the typed text as a number, so "007" becomes
                // "7".
                minText = minText + Long.valueOf(getUI().getMinPrice().toString());
                minPrice = Integer.parseInt(minText);
            }

            if (!TextUtils.isEmpty(getUI().getMaxPrice())) {
                maxText = maxText + Long.valueOf(getUI().getMaxPrice().toString());
                maxPrice = Integer.parseInt(maxText);
            }

            // 最高价低于最低价时交换两者
            if (maxPrice < minPrice && maxPrice != -1) {
                // Example: min 500 and max 100 give minText "100" and maxText "500".
                // priceValue becomes "100-500", and the hint shows the bounds in that order.
                minText = "" + Long.valueOf(getUI().getMaxPrice().toString());
                maxText = "" + Long.valueOf(getUI().getMinPrice().toString());
                getUI().showPriceBounds(minText, maxText);
            } else if (minPrice == -1 && maxPrice != -1) {
                getUI().showPriceBounds("0", maxText);
                minText = "0";
            }

            // Only a minimum, for example 200, yields "200"; with both fields empty the result is
            // "0", the no-price value.
            if (!TextUtils.isEmpty(minText) && !TextUtils.isEmpty(maxText)) {
                priceValue = minText + "-" + maxText;
            } else if (!TextUtils.isEmpty(minText) && TextUtils.isEmpty(maxText)) {
                priceValue = minText;
            } else if (TextUtils.isEmpty(minText) && !TextUtils.isEmpty(maxText)) {
                priceValue = "0" + "-" + maxText;
            } else if (TextUtils.isEmpty(minText) && TextUtils.isEmpty(maxText)) {
                priceValue = "0";
            }

            // Typed prices never carry a preset index.
            priceId = -1;
        } else if (priceFilter !=null && priceFilter.getSelectedOrder()!=-1) {
            priceValue = "0";
            priceId = -1;
        }
    }

    /**
     * Creates the adapter on first use; after that it only swaps the list, so the adapter keeps
     * any listener that restoreState gave it.
     */
    public void updateRegularFilters(List<ConfiguredFilter> regularFilters) {
        if (activity == null) {
            return;
        }
        if (regularFilterAdapter == null) {
            regularFilterAdapter = new ConfiguredFilterAdapter(activity, regularFilters);
        } else {
            regularFilterAdapter.setFilters(regularFilters);
        }
        regularFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the price first so the bundle reflects the current fields. Each group key's
     * values are joined with "||" into one JSON object; for example {color: [red, blue]} becomes
     * {"color":"red||blue"} under expandName.
     */
    public void applyFilters(HashMap<String, ArrayList<String>> groupValues) {
        updatePriceRange();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("price", priceValue);
        bundle.putInt("priceId", priceId);
        bundle.putSerializable("pricefilter", priceFilter);
        StringBuilder sb = new StringBuilder();
        String expandName = null;
        if (groupValues != null && groupValues.size() != 0) {
            Set<String> set = groupValues.keySet();
            if (set != null && set.size() != 0) {
                JDJSONObject filterObj = new JDJSONObject();
                for (String key : set) {
                    ArrayList<String> values = groupValues.get(key);
                    // The builder is emptied for each key so values don't carry over between
                    // groups.
                    sb.delete(0, sb.length());
                    for (int i = 0; i < values.size(); i++) {
                        if (i != 0) {
                            sb.append("||");
                        }

                        sb.append(values.get(i));
                    }

                    filterObj.put(key, sb.toString());
                }

                expandName = filterObj.toJSONString();
            }
        }

        // expandName is left out entirely when there are no group values.
        if (!TextUtils.isEmpty(expandName)) {
            bundle.putString("expandName", expandName);
        }

        // A category goes into the bundle only with a selected position inside the list and a
        // non-empty item name, the state that clearCategorySelection and restoreState clear.
        if (categoryFilter != null && categoryFilter.getCategoryList() != null) {
            if (categoryFilter.selectedPosition != -1 && !TextUtils.isEmpty(categoryFilter.selectedItem) && categoryFilter.selectedPosition < categoryFilter.getCategoryList().size()) {
                Catelogy category = categoryFilter.getCategoryList().get(categoryFilter.selectedPosition);
                bundle.putString("cid", category.cId);
                bundle.putString("filed", category.field);
            }
        }

        // The shipping key is taken at the selected index, guarded against a key list shorter than
        // that index.
        if (shippingFilter != null && shippingFilter.getSelectedOrder() != -1) {
            int order = shippingFilter.getSelectedOrder();
            if (shippingFilter.getKeyList().length > order) {
                bundle.putString("shippedFrom", shippingFilter.getKeyList()[order]);
            }
        }

        intent.putExtra("needResetTop", true);
        intent.putExtras(bundle);
        if (activity != null && activity instanceof FilterResultCallback) {
            ((FilterResultCallback) activity).refreshProductListByFilterData(intent);
        }

        // A "0" price and an empty brand string are stored as null, so SearchState holds no value
        // for them.
        SearchState.getInstance().putParam("price", "0".equals(priceValue) ? null : priceValue);
        String brand = getSelectedBrands();
        SearchState.getInstance().putParam("brand", TextUtils.isEmpty(brand) ? null : brand);
    }

    /**
     * Unticks every regular filter, except that "stock" stays ticked when stockResetEnable is
     * false. The outer loop runs once because of the break. It then clears price, brand and
     * shipping selections and ends in the same no-price state that applyFilters reads.
     */
    public void resetFilters(boolean stockResetEnable) {
        if (regularFilters != null && !regularFilters.isEmpty()) {
            Iterator iterator = regularFilters.iterator();

            while (true) {
                ConfiguredFilter filter;
                while (iterator.hasNext()) {
                    filter = (ConfiguredFilter) iterator.next();
                    if (!stockResetEnable && "stock".equals(filter.bodyKey)) {
                        filter.checked = true;
                    } else {
                        filter.checked = false;
                    }
                }

                updateRegularFilters(regularFilters);
                SearchState.getInstance().setConfiguredFilters(regularFilters);
                break;
            }
        }
        if (priceFilter != null) {
            priceFilter.setSelectedOrder(-1);
            refreshPriceFilters(priceFilter);
        }

        if (brandFilter != null) {
            brandFilter.setSelectedOrders(new ArrayList());
            refreshBrandFilters(brandFilter);
        }

        if (shippingFilter != null) {
            shippingFilter.setSelectedOrder(-1);
            if (activity != null) {
                refreshShippingView();
            }
        }
        priceValue = "0";
        priceId = -1;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Supplies SearchFilterViewStub as the presenter's null-object view.
     */
    protected IBaseUI createNullObject() {
        return new SearchFilterViewStub();
    }

    /**
     * Resets to -1 and an empty name, the values applyFilters treats as no category, so the next
     * apply leaves out cid.
     */
    public void clearCategorySelection() {
        if (categoryFilter == null) {
            return;
        }

        categoryFilter.selectedPosition = -1;
        categoryFilter.selectedItem = "";
    }

    protected void onAttach(SearchFilterView ui) {
        onAttachUI();
    }

    protected void onDetach(SearchFilterView ui) {
        onDetachUI();
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // Events are dispatched by type string; other types are ignored.
        switch (event.getType()) {
            case "PRODUCTLIST_GET_SEARCHFILTER_REFRESH": { // 刷新
                //重置 (no price filter counts as no preset, as in updatePriceRange)
                if (priceFilter == null || priceFilter.getSelectedOrder()==-1) {
                    getUI().clearPriceFields();
                }
                updatePriceRange();
                getUI().showPriceRange(priceValue);
                if (priceAdapter != null) {
                    priceAdapter.notifyDataSetChanged();
                }
                if (brandAdapter != null) {
                    brandAdapter.notifyDataSetChanged();
                }
                if (regularFilterAdapter != null) {
                    regularFilterAdapter.notifyDataSetChanged();
                }
                // Regular filters and the category filter are reloaded from SearchState, which
                // resetFilters and the success branch keep up to date.
                regularFilters = SearchState.getInstance().getConfiguredFilters();
                updateRegularFilters(regularFilters);
                categoryFilter = SearchState.getInstance().getCategoryFilter();
                getUI().selectCategoryItem(categoryFilter.selectedItem, categoryFilter.selectedPosition);
                if (shippingFilter != null) {
                    getUI().selectShippingItem(shippingFilter.selectedItem, shippingFilter.selectedPosition);
                }
                break;
            }
            case "PRODUCTLIST_GET_SEARCHFILTER_SUCCESS": {
                // Parses filterItemsData from the cached response. A failure while building the
                // price filter is caught, so brands and groups are still parsed.
                JDJSONObject response = SearchState.getInstance().getResponse().getFastJsonObject();
                if (Log.D) {
                    Log.d(TAG, "handleSearchFilters() -->> ");
                }

                if (response != null) {

                    JDJSONObject filterObj = response.optJSONObject("filterItemsData");
                    if (filterObj != null) {
                        try {
                            JDJSONArray priceValueArray = null;
                            JDJSONArray pricePercentArray = null;
                            JDJSONObject priceObj = filterObj.optJSONObject("price");

                            if (priceObj != null) {
                                priceValueArray = priceObj.optJSONArray("value");
                                pricePercentArray = priceObj.optJSONArray("percent");
                            }
                            if (priceObj != null) {
                                // A new price filter starts with no preset chosen and is shared
                                // through SearchState.
                                priceFilter = new SearchFilter(priceValueArray, pricePercentArray);
                                priceFilter.setSelectedOrder(-1);
                                SearchState.getInstance().setPriceFilter(priceFilter);
                            }
                        } catch (Exception e) {
                            if (Log.D) {
                                e.printStackTrace();
                            }
                        }

                        // The brand filter is built from the whole filter object, with an empty
                        // selection.
                        SearchFilter searchFilter = new SearchFilter(filterObj);
                        searchFilter.setSelectedOrders(new ArrayList());
                        SearchState.getInstance().setBrandFilter(searchFilter);
                        JDJSONArray expandNameArray = filterObj.optJSONArray("expandName");

                        // Each expandName entry becomes a map of key, value and sonList, with
                        // sonList kept as a JSON string, for FilterGroupAdapter.
                        ArrayList<Map<String, String>> groups = new ArrayList();
                        if (expandNameArray != null) {

                            for (int i = 0; i < expandNameArray.size(); i++) {
                                Map<String, String> map = new HashMap();
                                JDJSONObject obj = expandNameArray.optJSONObject(i);
                                String key = obj.optString("key");
                                String value = obj.optString("value");
                                String sonList = obj.optJSONArray("sonList").toJSONString();
                                map.put("key", key);
                                map.put("value", value);
                                map.put("sonList", sonList);
                                groups.add(map);
                            }

                        }
                        SearchState.getInstance().setExpandNames(groups);
                    }
                }

                // Fields are read back from SearchState even when the response was null, so
                // earlier data stays in use. showPriceBounds with empty strings clears the bound
                // hints.
                categoryFilter = SearchState.getInstance().getCategoryFilter();
                brandFilter = SearchState.getInstance().getBrandFilter();
                showFilterGroups();
                getUI().showPriceBounds("", "");
                refreshPriceFilters(priceFilter);
                refreshBrandFilters(SearchState.getInstance().getBrandFilter());
            }
        }
    }

    /**
     * Uses the priceValue that updatePriceRange, resetFilters or restoreState last stored; it does
     * not recompute it. json stays null when the brand filter has no values.
     */
    public FilterParams buildFilterModel() {

        FilterParams model = new FilterParams();
        model.price = priceValue;
        model.filters = regularFilters;
        JSONObject object = null;
        if (brandFilter != null
                && brandFilter.filterBrand != null
                && brandFilter.filterBrand.value != null
                && brandFilter.filterBrand.value.size() > 0) {

            List<String> value = brandFilter.filterBrand.value;

            List<Integer> selectedOrders = brandFilter.getSelectedOrders();
            Iterator<Integer> it = selectedOrders.iterator();

            // Selected brands are joined with "||" and the trailing separator is cut: values [A,
            // B, C] with selection [0, 2] give "A||C", sent as {"expressionKey":{"brand":"A||C"}}.
            // With values but no selection, brand is an empty string.
            StringBuilder singleSelectedfilterBuilder = new StringBuilder();
            while (it.hasNext()) {
                int index = it.next();
                singleSelectedfilterBuilder.append(value.get(index));
                singleSelectedfilterBuilder.append("||");
            }
            String singleSelectedfilter = singleSelectedfilterBuilder.toString();
            if (singleSelectedfilter.contains("||")) {
                singleSelectedfilter = singleSelectedfilter.substring(0, singleSelectedfilter.lastIndexOf("||"));
            }

            object = new JSONObject();


            try {
                object.put("expressionKey", new JSONObject().put("brand", singleSelectedfilter));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        model.json = object;
        return model;

    }


    public SearchFilter getPriceFilter() {
        return priceFilter;
    }

    /**
     * One builder serves both the price-set and confirm events.
     */
    public void reportPriceConfirm() {
        if (activity == null) {
            return;
        }
        SafeParamBuilder builder = new SafeParamBuilder();
        builder.addRaw(activity.getString(R.string.am));
        builder.addSku(keyword);
        builder.addChannel(hcCid3);
        SearchTracker.trackProductListPage(activity, "Searchfilter_PriceSet", null, builder);
        SearchTracker.trackProductListPage(activity, "Searchfilter_Confirm", null, builder);
    }

    /**
     * Type 1 tracks with the show-style rule as position, type 2 with the category id as source;
     * other types send an empty builder.
     */
    public void reportResetClick() {
        if (activity == null) {
            return;
        }
        SafeParamBuilder builder = new SafeParamBuilder();
        if (filterType == 1) {
            builder.addRaw(activity.getString(R.string.am));
            builder.addPosition(showStyleRule);
        } else if (filterType == 2) {
            builder.addRaw(activity.getString(R.string.t));
            builder.addSource(categoryId);
        }
        SearchTracker.trackProductListPage(activity, "Searchfilter_Reset", null, builder);
    }

    /**
     * Restores the panel from the state bundle, while the brand, category and shipping filters
     * come from SearchState. Each block is hidden when activity is null or its data is empty, and
     * its adapter and listener are created only once.
     */
    public void restoreState(Bundle state) {
        filterType = state.getInt("type");
        priceValue = state.getString("price");
        priceId = state.getInt("priceId");
        regularFilters = state.getParcelableArrayList("regularFilter");
        if (state.getSerializable("pricefilter") != null) {
            priceFilter = (SearchFilter) state.getSerializable("pricefilter");
        } else {
            priceFilter = null;
        }
        categoryFilter = SearchState.getInstance().getCategoryFilter();
        brandFilter = SearchState.getInstance().getBrandFilter();
        shippingFilter = SearchState.getInstance().getShippedFromFilter();

        this.keyword = state.getString("keyword");
        hcCid3 = state.getString("HcCid3");
        showStyleRule = state.getString("show_style_rule");
        categoryId = state.getString("catelogy_id");
        boolean fromCategory = "category".equals(state.getString("fromWhich"));
        functionId = state.getString("functionId");

        if (activity == null || regularFilters == null || regularFilters.isEmpty()) {
            getUI().setConfiguredFiltersVisible(false);
        } else {
            getUI().setConfiguredFiltersVisible(true);
            // The count is passed with the adapter to setConfiguredFilterAdapter.
            regularFilterCount = regularFilters.size();
            if (regularFilterAdapter == null) {
                regularFilterAdapter = new ConfiguredFilterAdapter(activity, regularFilters);
                regularFilterAdapter.setListener(new ConfiguredFilterListener(this));
            }
            getUI().setConfiguredFilterAdapter(regularFilterAdapter, regularFilterCount);
        }


        if (activity == null || priceFilter == null || priceFilter.getValueList() == null || priceFilter.getValueList().length == 0) {
            getUI().setPricePresetsVisible(false);
        } else {
            getUI().setPricePresetsVisible(true);
            if (priceAdapter == null) {
                priceAdapter = new SearchFilterValueAdapter(activity, priceFilter);
                priceAdapter.setListener(new PricePresetListener(this));
            }
        }
        // Called even when no price adapter exists, which happens when the presets stay hidden.
        getUI().setPricePresetAdapter(priceAdapter);

        // Brand visibility depends on the SearchState brand filter, the one refreshBrandFilters
        // stores.
        SearchFilter filter = SearchState.getInstance().getBrandFilter();
        if (activity == null || filter == null || filter.filterBrand == null || filter.filterBrand.value == null || filter.filterBrand.value.size() < 1) {
            getUI().setBrandVisible(false);
        } else {
            getUI().setBrandVisible(true);
            if (brandAdapter == null) {
                brandAdapter = new BrandFilterAdapter(activity, filter);
                brandAdapter.setListener(new BrandFilterListener(this));
            }
        }
        getUI().setBrandAdapter(brandAdapter);
        refreshShippingView();


        // Category and group blocks appear only inside ProductListActivity. Each restore clears
        // the category selection, so an earlier pick is not shown.
        if (activity instanceof ProductListActivity) {
            //分类
            if (activity != null && categoryFilter != null && categoryFilter.getCategoryList() != null && categoryFilter.getCategoryList().size() != 0) {
                CategoryFilterListener categoryFilterListener = new CategoryFilterListener(this);
                categoryFilter.selectedItem = "";
                categoryFilter.selectedPosition = -1;
                MoreFilterListener moreFilterListener = new MoreFilterListener(this);
                getUI().bindCategories(categoryFilter, categoryFilterListener, moreFilterListener);
            }

            showFilterGroups();
        }


        // Fills the typed price fields from the restored priceValue.
        getUI().initPriceFields(priceValue);
        Objects.requireNonNull(SearchState.getInstance());
        Objects.requireNonNull(SearchState.getInstance());
        Objects.requireNonNull(SearchState.getInstance());
    }

    /**
     * Records the position and name first so that applyFilters can find the category, then
     * requests filters for it with the category's field and cId.
     */
    public void selectCategory(Catelogy category) {
        if (categoryFilter == null) {
            return;
        }
        categoryFilter.selectedPosition = category.position;
        categoryFilter.selectedItem = category.name;
        FilterRequest.requestCatelogyFilter(functionId, keyword, categoryId, category.field, category.cId);
    }

    public void refreshBrandFilters(SearchFilter filter) {
        if (activity == null) {
            return;
        }
        // Also stored as SearchState's current filter, which restoreState reads back as the brand
        // filter (and setBrandAdapter checks).
        SearchState.getInstance().setBrandFilter(filter);
        if (brandAdapter == null) {
            // A panel opened without brands gets its brand block now; this also folds it.
            brandAdapter = new BrandFilterAdapter(activity, filter);
            brandAdapter.setListener(new BrandFilterListener(this));
            getUI().setBrandVisible(true);
            getUI().setBrandAdapter(brandAdapter);
        } else {
            // An existing adapter only gets the new filter and the block is folded.
            brandAdapter.setFilter(filter);
            getUI().toggleBrandFold(true);
        }
        // Runs in both branches, so any brand summary is cleared after each refresh.
        getUI().clearBrandSummary();
    }

    /**
     * Creates the adapter and shows the presets on first use, otherwise swaps in the new filter;
     * the list is redrawn either way.
     */
    public void refreshPriceFilters(SearchFilter filter) {
        if (priceAdapter == null) {
            priceAdapter = new SearchFilterValueAdapter(activity, filter);
            priceAdapter.setListener(new PricePresetListener(this));
            getUI().setPricePresetsVisible(true);
            getUI().setPricePresetAdapter(priceAdapter);
        } else {
            priceAdapter.setFilter(filter);
        }
        priceAdapter.notifyDataSetChanged();
    }
}
