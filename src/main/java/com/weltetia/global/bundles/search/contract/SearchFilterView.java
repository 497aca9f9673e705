package com.weltetia.global.bundles.search.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

import java.util.ArrayList;

/**
 * Filter panel contract. Besides display calls, it exposes getKeyword and getFilterText, so
 * callers read state back from the view itself.
 */
public interface SearchFilterView extends IBaseUI {

    void showFilter(SearchFilter filter);

    void showFilterTitle(String mainTitle);

    void showHistory(ArrayList<String> list);

    void showHint(String hint, String category);

    void setKeyword(String s);

    void resetFilterList();

    void showFilterItem(String item, int position);

    void selectFilterItem(String item, int position);

    /**
     * The caller supplies both listeners. Their FlowLayout types tie any implementation to that
     * layout's callbacks.
     */
    void bindFilter(SearchFilter filter, FlowLayout.OnItemSelectListener selectListener,
                    FlowLayout.OnMoreClickListener moreClickListener);

    void clearFilter();

    void showFilterGroup(ConfiguredFilterAdapter filterAdapter, int position);

    void setFilterListAdapter(RecyclerView.Adapter filterListAdapter);

    void showFilterDialog(FilterGroupAdapter filterGroupAdapter);

    void showFilterTip(String categoryName);

    void setFilterAdapter(RecyclerView.Adapter filterAdapter);

    void setFilterVisible(boolean visible);

    void setFilterEnabled(boolean enabled);

    void hideFilterList();

    /**
     * SearchFilterViewStub returns an empty string here, never null.
     */
    String getKeyword();

    void setFilterChecked(boolean checked);

    String getFilterText();

    void setFilterExpanded(boolean expanded);

    void setFilterLoading(boolean loading);
    void showFilterResult(boolean containsKeyWord, String keyword, String categoryName);
}
