/*
 * Answers every SearchFilterView call without any effect. Display, select, fold and visibility
 * calls have empty bodies, the two price getters return empty strings and isRetain returns false.
 * There are no fields, so no value set by one call, such as a price range, shows up in a later
 * one.
 */
package com.weltetia.global.bundles.search.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

import java.util.ArrayList;

public class SearchFilterViewStub implements SearchFilterView {

    @Override
    public void showCategoryPage(SearchFilter filter) {

    }

    @Override
    public void showCategoryName(String name) {

    }

    @Override
    public void showShippingOptions(ArrayList<String> options) {

    }

    @Override
    public void showPriceBounds(String minPrice, String maxPrice) {

    }

    @Override
    public void showPriceRange(String priceRange) {

    }

    @Override
    public String getMaxPrice() {
        // An empty String rather than null, so string methods on the result work and its length is
        // 0.
        return "";
    }

    @Override
    public void clearBrandSummary() {

    }

    @Override
    public void selectCategoryItem(String item, int position) {

    }

    @Override
    public void selectShippingItem(String item, int position) {

    }

    /**
     * The listeners are not stored, so no selection or more-click callback ever comes from this
     * object.
     */
    @Override
    public void bindCategories(SearchFilter filter, FlowLayout.OnItemSelectListener selectListener, FlowLayout.OnMoreClickListener moreClickListener) {

    }

    @Override
    public void clearPriceFields() {

    }

    /**
     * Neither the adapter nor count is kept, so the adapter never reaches a list.
     */
    @Override
    public void setConfiguredFilterAdapter(ConfiguredFilterAdapter adapter, int count) {

    }

    @Override
    public void setBrandAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void setFilterGroupAdapter(FilterGroupAdapter adapter) {

    }

    /**
     * priceRange is dropped, so getMinPrice and getMaxPrice still return empty strings afterwards.
     */
    @Override
    public void initPriceFields(String priceRange) {

    }

    @Override
    public void setPricePresetAdapter(RecyclerView.Adapter adapter) {

    }

    @Override
    public void toggleBrandFold(boolean expanded) {

    }

    @Override
    public void setPricePresetsVisible(boolean visible) {

    }

    @Override
    public void updateBrandSummary() {

    }


    @Override
    public void setConfiguredFiltersVisible(boolean visible) {

    }

    @Override
    public String getMinPrice() {
        // Same empty-string default as getMaxPrice.
        return "";
    }

    @Override
    public void setShippingVisible(boolean visible) {

    }

    @Override
    public void setBrandVisible(boolean visible) {

    }

    /**
     * The selection is not recorded anywhere, so later calls see no change.
     */
    @Override
    public void updateGroupSelection(boolean added, String groupValue, String optionValue) {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Fixed false, with no field to change it.
     */
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }
}
