package com.weltetia.global.bundles.search.contract;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;

/**
 * No-op ProductListStateView. Every void call does nothing and every query returns a fixed
 * default, so it can stand in for a real view without touching any UI.
 */
public class EmptyProductListView implements ProductListStateView {


    @Override
    public int getSpanCount() {
        // A span count of 0. Callers that size a grid or divide by this value must handle zero.
        return 0;
    }

    @Override
    public void showEmptyView2() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showPage(int page) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void hideMessage() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void clearList() {

    }

    @Override
    public void renderProducts(ProductListEntity entity, BaseQuickAdapter adapter, boolean scrollTop, int page) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void showBackupProducts(boolean scrollTop, BackupEntity backupEntity) {

    }

    @Override
    public void updateTotalCount(int totalCount) {

    }

    @Override
    public void onLoadComplete2() {

    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
