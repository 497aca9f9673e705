package com.weltetia.global.bundles.search.contract;

import com.weltetia.global.bundles.search.mvp.ProductListUi;

/**
 * View contract on top of ProductListUi. EmptyProductListView implements every method of it as a
 * no-op.
 */
public interface ProductListStateView extends ProductListUi {
    int getSpanCount();

    void showEmptyView2();

    void hideEmptyView();

    void setRefreshing(boolean refreshing);

}
