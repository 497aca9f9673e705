package com.weltetia.global.bundles.search.contract;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.model.entity.TiledFilterTagsInfo;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.BarFilterEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.MenuFilterItemsEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.NearByTab;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.SearchDialogEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.view.RecyclerView.ProductListRecycleView;

import java.util.List;

public class ProductListViewStub implements ProductListView  {


    @Override
    public boolean isFilterVisible() {
        return false;
    }

    @Override
    public void resetFilters() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void resetProductList(BaseQuickAdapter adapter) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showShopFilter(ShopFilterTagsInfo filterTags) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * These parameter names differ from the interface's keyword, sortType, minPrice and maxPrice.
     * Arguments bind by position, so the interface's order governs.
     */
    @Override
    public void loadProducts(JDJSONObject object, String searchId, String keyWord, String sort, String de) {

    }

    @Override
    public void showMenuFilters(List<MenuFilterItemsEntity> data) {

    }

    @Override
    public void clearTitleFocus() {

    }

    @Override
    public void collapseKeywordView() {

    }

    @Override
    public void setBackVisible(boolean visible) {

    }

    @Override
    public void showKeyword(String keyword) {

    }

    @Override
    public void hideSkeletonView() {

    }

    @Override
    public void renderProducts(ProductListEntity entity, BaseQuickAdapter adapter, boolean scrollTop, int page) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public int getHeaderHeight() {
        // Always 0, however tall the header is.
        return 0;
    }

    @Override
    public void showBarFilter(BarFilterEntity barFilterEntity) {

    }

    /**
     * The interface names the second argument manufacturer.
     */
    @Override
    public void showTiledFilter(TiledFilterTagsInfo filterTags, String keyword) {

    }

    @Override
    public void showShopCarousel(ShopCarousel carousel) {

    }

    /**
     * The interface names this boolean isHead. Only its position carries meaning.
     */
    @Override
    public void updateNearByTab(NearByTab nearByTab, boolean scrollToTop) {

    }

    @Override
    public void showSearchDialog(SearchDialogEntity searchDialog) {

    }

    @Override
    public void showBackImage() {

    }

    @Override
    public void hideBackImage() {

    }

    @Override
    public void setColumnCount(int columnCount) {

    }

    @Override
    public void restoreTitleKeyword(boolean keepText) {

    }

    @Override
    public void showQuickFilters(List<ConfiguredFilter> filters) {

    }

    @Override
    public void setNearByType(int type) {

    }

    @Override
    public void expandKeywordView() {

    }

    @Override
    public void setQuickFilterHighlighted(boolean highlighted) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showTitle(String title) {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void moveStickyLayout(int y) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public void toggleDrawer() {

    }

    /**
     * The interface names the first argument isEmpty.
     */
    @Override
    public void showBackupProducts(boolean first, BackupEntity backupEntity) {

    }

    @Override
    public ProductListRecycleView getRecyclerView() {
        // Returns null, so any caller that reaches through this to the list view must check for
        // null first.
        return null;
    }

    @Override
    public void showErrorView(int errorType) {

    }

    @Override
    public void showEmptyTitle() {

    }

    @Override
    public void hideErrorView() {

    }




    @Override
    public void showTip() {

    }

    @Override
    public void showProgress() {

    }

    public void showToast(String msg) {

    }





    @Override
    public void removeFooter(BaseQuickAdapter adapter) {

    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void showFooter(int totalCount, BackupEntity backupEntity, SearchInfo searchInfo, BaseQuickAdapter adapter) {

    }


    @Override
    public void updateQuickFilters(List<ConfiguredFilter> filters) {

    }




    @Override
    public void updateCorrector(ProductListEntity productList) {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void showProductList() {

    }

    @Override
    public void showSortHint(String sortHintTitle) {

    }

    @Override
    public void showTitleView() {

    }

    @Override
    public void showSuggestion(String keyword) {

    }

    @Override
    public void setToggle(boolean enable) {

    }

}
