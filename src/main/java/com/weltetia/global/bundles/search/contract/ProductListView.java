/*
 * Declares the full product-list screen a caller drives. It receives filters of several kinds,
 * onebox and shop carousel data, titles, footers and product rows. It is also asked back for state
 * through hasExpandedKeyword, getHeaderHeight and getRecyclerView. It extends ProductListUi but
 * not ProductListStateView, though many calls share names with it, so the two are implemented
 * separately, as ProductListViewStub and EmptyProductListView do.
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
import com.weltetia.global.bundles.search.mvp.ProductListUi;
import com.weltetia.global.bundles.search.view.RecyclerView.ProductListRecycleView;

import java.util.List;

public interface ProductListView extends ProductListUi {

    /**
     * Queried rather than told; ProductListViewStub always answers false.
     */
    boolean hasExpandedKeyword();

    void resetFilters();

    void resetProductList(BaseQuickAdapter adapter);

    void showShopFilter(ShopFilterTagsInfo filterTags);

    /**
     * Five arguments, bound by position: the OneboxApp object of the reply, its shop_id,
     * picture_url and target_url, and the keyword searched.
     */
    void showOnebox(JDJSONObject onebox, String shopId, String pictureUrl, String targetUrl, String keyword);

    void showMenuFilters(List<MenuFilterItemsEntity> data);

    void updateLayoutIcon(boolean visible);

    void openOneBoxUrl(String keyword);

    void hideSkeletonView();

    void showBarFilter(BarFilterEntity barFilterEntity);

    void showTiledFilter(TiledFilterTagsInfo filterTags, String keyword);

    void showShopCarousel(ShopCarousel carousel);

    /**
     * The boolean tells whether the search is an O2O search.
     */
    void updateNearByTab(NearByTab nearByTab, boolean isO2OSearch);

    void showSearchDialog(SearchDialogEntity searchDialog);

    void showGoTop();

    void hideGoTop();

    void moveTopLayout(int columnCount);

    void restoreTitleKeyword(boolean keepText);

    void showQuickFilters(List<ConfiguredFilter> filters);

    void setNearByType(int type);

    void setQuickFilterHighlighted(boolean highlighted);

    void showTitle(String title);

    void moveStickyLayout(int y);

    void showErrorView(int errorType);

    void hideErrorView();


    /**
     * The adapter comes from the caller. Both this and showFooter take a BaseQuickAdapter
     * rather than building one.
     */
    void removeFooter(BaseQuickAdapter adapter);

    void showFooter(int totalCount, BackupEntity backupEntity, SearchInfo searchInfo,
                    BaseQuickAdapter adapter);

    void updateQuickFilters(List<ConfiguredFilter> filters);

    void updateCorrector(ProductListEntity productList);

    void scrollToTop();

    void showProductList();

    void showSortHint(String sortHint);

    void showTitleView();

    void showSuggestion(String suggestion);

    void setSortTabsVisible(boolean enable);

    void showTip();

    void clearTitleFocus();

    void hidePageIndicator();

    void showPageIndicator();

    /**
     * The caller gets a height back; ProductListViewStub returns 0, so a caller must handle 0.
     */
    int getHeaderHeight();

    void setPageIndicatorText(String message);

    void showFeedbackPrompt();

    /**
     * ProductListViewStub returns null here, so callers must check the result before using the
     * list.
     */
    ProductListRecycleView getRecyclerView();

    void hideRefreshing();

    void showRecyclerView();

    /**
     * ProductListStateView.renderProducts has the same parameter types, with the last two named
     * append and page. Java binds arguments by position, so the names never change which value
     * lands where.
     */
    void renderProducts(ProductListEntity products, BaseQuickAdapter adapter, boolean isLoadMore, int firstVisibleItem);

    /**
     * Here the boolean is named isEmpty, while ProductListStateView names it isFirstPage; only its
     * position binds it.
     */
    void showBackupProducts(boolean isEmpty, BackupEntity backupEntity);

    /**
     * A pair separate from showProgress and hideProgress, which ProductListViewStub also
     * overrides, so an implementer supplies both pairs.
     */
    void showLoading();

    void hideLoading();

    void closeDrawer();

    void toggleDrawer();

    void unlockDrawer();
}
