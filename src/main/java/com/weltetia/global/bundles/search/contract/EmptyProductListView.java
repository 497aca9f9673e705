/*
 * Every method here either does nothing or returns a fixed value, so an instance answers any
 * ProductListStateView call without touching a screen. It keeps no fields, so arguments such as
 * the entity or adapter are dropped, repeated calls change nothing, and no call order is required.
 */
package com.weltetia.global.bundles.search.contract;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;

public class EmptyProductListView implements ProductListStateView {


    /**
     * Fixed 0 however the user sorts, so a caller reading the sort type here always gets 0.
     */
    @Override
    public int getSortType() {
        return 0;
    }

    @Override
    public void unlockDrawer() {

    }

    @Override
    public void toggleDrawer() {

    }

    @Override
    public void setFilterTabSelected(boolean selected) {

    }

    @Override
    public void setCurrentPage(int page) {

    }

    @Override
    public void hideGoTop() {

    }

    @Override
    public void hidePageIndicator() {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void showPageIndicator() {

    }

    /**
     * The caller's adapter is left as it was; no rows are added or cleared, whether append is true
     * or false.
     */
    @Override
    public void renderProducts(ProductListEntity entity, BaseQuickAdapter adapter, boolean append, int page) {

    }

    @Override
    public void showRecyclerView() {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showGoTop() {

    }

    @Override
    public void showBackupProducts(boolean isFirstPage, BackupEntity backupEntity) {

    }

    @Override
    public void showErrorView(int errorType) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }

    @Override
    public void setPageIndicatorText(String msg) {

    }
}
