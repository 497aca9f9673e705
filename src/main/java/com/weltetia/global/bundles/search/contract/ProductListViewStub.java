/*
 * Answers every ProductListView call without touching any screen. Void calls have empty bodies and
 * the query calls return fixed values: false for hasExpandedKeyword and isRetain, 0 for
 * getHeaderHeight and null for getRecyclerView. There are no fields, so arguments such as
 * adapters, filters and entities are dropped and nothing carries over from one call to the next.
 * Any call order is accepted, including renders before resets or footers removed before they are
 * shown.
 */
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
    public boolean hasExpandedKeyword() {
        // False whatever keyword was searched, so a caller never sees an expanded keyword from
        // this object.
        return false;
    }

    @Override
    public void resetFilters() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The caller's adapter keeps its rows; nothing is cleared.
     */
    @Override
    public void resetProductList(BaseQuickAdapter adapter) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showShopFilter(ShopFilterTagsInfo filterTags) {

    }

    /**
     * Named msg here and message in the interface; only position binds.
     */
    @Override
    public void setPageIndicatorText(String msg) {

    }

    /**
     * Arguments bind by position, so the interface's order governs.
     */
    @Override
    public void showOnebox(JDJSONObject onebox, String shopId, String pictureUrl, String targetUrl, String keyword) {

    }

    @Override
    public void showMenuFilters(List<MenuFilterItemsEntity> data) {

    }

    @Override
    public void clearTitleFocus() {

    }

    @Override
    public void hidePageIndicator() {

    }

    @Override
    public void updateLayoutIcon(boolean visible) {

    }

    @Override
    public void openOneBoxUrl(String keyword) {

    }

    @Override
    public void hideSkeletonView() {

    }

    /**
     * Neither the adapter nor the entity is touched, so isLoadMore being true or false makes no
     * difference to the caller's list.
     */
    @Override
    public void renderProducts(ProductListEntity products, BaseQuickAdapter adapter, boolean isLoadMore, int firstVisibleItem) {

    }

    @Override
    public void showRecyclerView() {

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
     * The second argument is the keyword searched.
     */
    @Override
    public void showTiledFilter(TiledFilterTagsInfo filterTags, String keyword) {

    }

    @Override
    public void showShopCarousel(ShopCarousel carousel) {

    }

    /**
     * Only the boolean's position carries meaning.
     */
    @Override
    public void updateNearByTab(NearByTab nearByTab, boolean isO2OSearch) {

    }

    @Override
    public void showSearchDialog(SearchDialogEntity searchDialog) {

    }

    @Override
    public void showGoTop() {

    }

    @Override
    public void hideGoTop() {

    }

    @Override
    public void moveTopLayout(int columnCount) {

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
    public void showPageIndicator() {

    }

    @Override
    public void setQuickFilterHighlighted(boolean highlighted) {

    }

    /**
     * showProgress and hideProgress come through ProductListUi and are separate from showLoading
     * and hideLoading above; both pairs do nothing here.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showTitle(String title) {

    }

    /**
     * Fixed false, with no field to change it.
     */
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showFeedbackPrompt() {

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
     * The first argument tells whether the list is empty.
     */
    @Override
    public void showBackupProducts(boolean isEmpty, BackupEntity backupEntity) {

    }

    @Override
    public ProductListRecycleView getRecyclerView() {
        // Null, not a list view, so a caller must check before calling methods on it, or a
        // NullPointerException follows.
        return null;
    }

    @Override
    public void showErrorView(int errorType) {

    }

    @Override
    public void unlockDrawer() {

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





    /**
     * The adapter passed in keeps any footer it had.
     */
    @Override
    public void removeFooter(BaseQuickAdapter adapter) {

    }

    @Override
    public void hideRefreshing() {

    }

    /**
     * All four arguments are ignored, and the adapter gets no footer whatever totalCount is.
     */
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

    /**
     * The parameter is named sortHint in the interface and sortHintTitle here; names do not bind,
     * position does.
     */
    @Override
    public void showSortHint(String sortHintTitle) {

    }

    @Override
    public void showTitleView() {

    }

    /**
     * Named keyword here and suggestion in ProductListView; the single String binds by position
     * either way.
     */
    @Override
    public void showSuggestion(String keyword) {

    }

    @Override
    public void setSortTabsVisible(boolean enable) {

    }

}
