/*
 * Declares the filter panel a caller fills in. The panel receives category, shipping, price and
 * brand data along with ready-built adapters and FlowLayout listeners, and is told to show, hide,
 * fold or select its parts. It extends IBaseUI rather than ProductListUi, unlike ProductListView.
 */
package com.weltetia.global.bundles.search.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

import java.util.ArrayList;

/**
 * Filter panel contract. Besides display calls, it exposes getMaxPrice and getMinPrice, so
 * callers read state back from the view itself.
 */
public interface SearchFilterView extends IBaseUI {

    void showCategoryPage(SearchFilter filter);

    void showCategoryName(String name);

    void showShippingOptions(ArrayList<String> options);

    /**
     * Both bounds are Strings, so swapping them still compiles; the order is minPrice, then
     * maxPrice.
     */
    void showPriceBounds(String minPrice, String maxPrice);

    void showPriceRange(String priceRange);

    void clearBrandSummary();

    void selectCategoryItem(String item, int position);

    void selectShippingItem(String item, int position);

    /**
     * The two listeners come from the caller, so the caller decides what category selection and
     * more-clicks do.
     */
    void bindCategories(SearchFilter filter, FlowLayout.OnItemSelectListener selectListener,
                    FlowLayout.OnMoreClickListener moreClickListener);

    void clearPriceFields();

    void setConfiguredFilterAdapter(ConfiguredFilterAdapter adapter, int count);

    void setBrandAdapter(RecyclerView.Adapter adapter);

    void setFilterGroupAdapter(FilterGroupAdapter adapter);

    void initPriceFields(String priceRange);

    void setPricePresetAdapter(RecyclerView.Adapter adapter);

    void toggleBrandFold(boolean expanded);

    void setPricePresetsVisible(boolean visible);

    void updateBrandSummary();

    String getMaxPrice();

    void setConfiguredFiltersVisible(boolean visible);

    String getMinPrice();

    void setShippingVisible(boolean visible);

    void setBrandVisible(boolean visible);
    /**
     * The flag comes first, then groupValue and optionValue. Both are Strings, so a swapped pair
     * compiles and binds silently.
     */
    void updateGroupSelection(boolean added, String groupValue, String optionValue);
}
