/*
 * Handles selecting or deselecting a category chip. It records the choice on the presenter's
 * category filter and requests category filter data from the server. It then shows the category
 * name, stores it in the shared search state and sends a tracking event.
 */
package com.weltetia.global.bundles.search.presenter;

import android.text.TextUtils;

import com.weltetia.global.bundles.search.model.entity.Catelogy;
import com.weltetia.global.bundles.search.http.FilterRequest;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

import java.util.List;

class CategoryFilterListener implements FlowLayout.OnItemSelectListener {
    final FilterPresenter presenter;

    CategoryFilterListener(FilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(boolean isSelected, String item, int position) {
        // With no category filter loaded there is nothing to update, so no request is sent and
        // nothing is tracked.
        if (presenter.categoryFilter == null) {
            return;
        }

        if (isSelected) {
            presenter.categoryFilter.selectedItem = item;
            presenter.categoryFilter.selectedPosition = position;

            List<Catelogy> catelogyList = presenter.categoryFilter.getCategoryList();
            // The list entry is used only if the position is in range and its name equals the
            // clicked text, e.g. position 2 in a three-entry list whose entry 2 is named item. On
            // a mismatch no request is sent, but the name is still shown and tracked.
            boolean entryMatches = catelogyList != null && catelogyList.size() > 0 && position < catelogyList.size() && TextUtils.equals(catelogyList.get(position).name, item);

            if (entryMatches) {
                Catelogy catelogy = catelogyList.get(position);
                FilterRequest.requestCatelogyFilter(presenter.functionId,
                        presenter.keyword, presenter.categoryId,
                        catelogy.field, catelogy.cId);
            }
            presenter.getUI().showCategoryName(item);
        } else {
            // Deselecting resets to no selection, with position -1, and requests the filter with
            // empty field and id values.
            presenter.categoryFilter.selectedItem = "";
            presenter.categoryFilter.selectedPosition = -1;

            FilterRequest.requestCatelogyFilter(presenter.functionId,
                    presenter.keyword, presenter.categoryId,
                    "", "");
            presenter.getUI().showCategoryName("");
        }

        // The category parameter gets the item when selected and null when deselected; the tracked
        // position is the raw value passed in.
        SearchState.getInstance().putParam("category", isSelected ? item : null);
        // Positions are sent in this fixed order: item, function id, category id, 0-based
        // position, selected flag, e.g. "Phones", "search", id, "2", "true".
        ChainedParamBuilder trackParam = new ChainedParamBuilder();
        trackParam.addPosition(item);
        trackParam.addPosition(presenter.functionId);
        trackParam.addPosition(presenter.categoryId);
        trackParam.addPosition("" + position);
        trackParam.addPosition("" + isSelected);
        SearchTracker.trackProductListPage(presenter.activity,
                                           "Search_ProductList_FilterCategories",
                                           trackParam,
                                           null);
    }

}
