/*
 * Handles a tap on a category row. It stores the row's name in filter.selectedItem and the row
 * index in the Catelogy, then records a tracking event. Last, it closes the host with a bundle
 * that carries request_code 1 and the category under the key "categoy".
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.global.bundles.search.model.entity.Catelogy;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFilterView filterView;
    CategoryItemClickListener(CategoryFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.filterView.filter.selectedItem = this.filterView.filter.getCategoryList().get(i).name;
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 1);
        Catelogy catelogy = this.filterView.filter.getCategoryList().get(i);
        catelogy.position = i;
        ChainedParamBuilder params = new ChainedParamBuilder();
        // Tracking params go in this order: category name, category id, keyword, row index as a
        // string, then the stage "true".
        params.addPosition(this.filterView.filter.selectedItem);
        params.addPosition(catelogy.cId);
        params.addPosition(this.filterView.keyword);
        params.addPosition("" + i);
        params.addStage("true");
        SearchTracker.trackProductListPage(this.filterView.activity, "Search_ProductList_FilterMoreCategories", params, null);
        bundle.putSerializable("categoy", catelogy);
        // The host is closed only after the bundle is complete, because it reads the bundle in
        // closeAndRefresh.
        this.filterView.host.closeAndRefresh(bundle);
    }
}
