package com.weltetia.global.bundles.search.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

import java.util.ArrayList;

/**
 * No-op SearchFilterView. Void calls do nothing. The two string getters return an empty string and
 * isRetain returns false, so no query here yields null.
 */
public class SearchFilterViewStub implements SearchFilterView {

    @Override
    public void showFilter(SearchFilter filter) {

    }

    @Override
    public void showFilterTitle(String mainTitle) {

    }

    @Override
    public void showHistory(ArrayList<String> list) {

    }

    @Override
    public void showHint(String hint, String category) {

    }

    @Override
    public void setKeyword(String s) {

    }

    @Override
    public String getKeyword() {
        // Empty rather than null, so callers can invoke String methods on the result without a
        // null check.
        return "";
    }

    @Override
    public void resetFilterList() {

    }

    @Override
    public void showFilterItem(String item, int position) {

    }

    @Override
    public void selectFilterItem(String item, int position) {

    }

    /**
     * Both listeners are dropped, so no item-select or more-click callback ever fires through this
     * stub.
     */
    @Override
    public void bindFilter(SearchFilter filter, FlowLayout.OnItemSelectListener selectListener, FlowLayout.OnMoreClickListener moreClickListener) {

    }

    @Override
    public void clearFilter() {

    }

    @Override
    public void showFilterGroup(ConfiguredFilterAdapter filterAdapter, int position) {

    }

    @Override
    public void setFilterListAdapter(RecyclerView.Adapter filterListAdapter) {

    }

    @Override
    public void showFilterDialog(FilterGroupAdapter filterGroupAdapter) {

    }

    @Override
    public void showFilterTip(String categoryName) {

    }

    @Override
    public void setFilterAdapter(RecyclerView.Adapter filterAdapter) {

    }

    @Override
    public void setFilterVisible(boolean visible) {

    }

    @Override
    public void setFilterEnabled(boolean enabled) {

    }

    @Override
    public void hideFilterList() {

    }


    @Override
    public void setFilterChecked(boolean checked) {

    }

    @Override
    public String getFilterText() {
        // Same empty-string default as getKeyword.
        return "";
    }

    @Override
    public void setFilterExpanded(boolean expanded) {

    }

    @Override
    public void setFilterLoading(boolean loading) {

    }

    @Override
    public void showFilterResult(boolean containsKeyWord, String keyword, String categoryName) {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }
}
