package com.weltetia.global.bundles.search.contract;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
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

    void updateTotalCount(int totalCount);

    void refreshData();

    void hideMessage();

    void clearList();

    void showPage(int page);

    void renderProducts(ProductListEntity entity, BaseQuickAdapter adapter, boolean append, int page);

    void showBackupProducts(boolean isFirstPage, BackupEntity backupEntity);

    void showNoNetwork();

    void showMessage(String msg);

    void showEmptyView();

    void onLoadComplete();

    void onLoadComplete2();

}
