/*
 * Declares the calls a product-list screen takes for its drawer, filter tab, page indicator,
 * go-top button, error view and product rows, on top of ProductListUi. EmptyProductListView
 * answers each one with no effect.
 */
package com.weltetia.global.bundles.search.contract;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.mvp.ProductListUi;

public interface ProductListStateView extends ProductListUi {
    int getSortType();

    void unlockDrawer();

    void toggleDrawer();

    void setFilterTabSelected(boolean selected);

    void showErrorView(int errorType);

    void hideGoTop();

    void hidePageIndicator();

    void showPageIndicator();

    void setCurrentPage(int page);

    /**
     * The adapter comes from the caller, so an implementer renders into that adapter rather than
     * one of its own.
     */
    void renderProducts(ProductListEntity entity, BaseQuickAdapter adapter, boolean append, int page);

    void showBackupProducts(boolean isFirstPage, BackupEntity backupEntity);

    void showGoTop();

    void setPageIndicatorText(String msg);

    void showRecyclerView();

    void hideErrorView();

    void closeDrawer();

}
