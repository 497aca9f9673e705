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

import java.util.List;

/**
 * Product list screen contract. It adds filter, sort, paging, empty and error state calls to
 * ProductListUi. ProductListViewStub implements every method as a no-op.
 */
public interface ProductListView extends ProductListUi {

    boolean isFilterVisible();

    void resetFilters();

    void clearProducts();

    void showShopFilter(ShopFilterTagsInfo filterTags);

    /**
     * Five arguments, bound by position. ProductListViewStub gives them other names, so the order
     * declared here decides what each argument carries.
     */
    void loadProducts(JDJSONObject object, String keyword, String sortType, String minPrice, String maxPrice);

    void showMenuFilters(List<MenuFilterItemsEntity> data);

    void setBackVisible(boolean visible);

    void showKeyword(String keyword);

    void hideFilterPanel();

    void showBarFilter(BarFilterEntity barFilterEntity);

    void showTiledFilter(TiledFilterTagsInfo filterTags, String manufacturer);

    void showCarousel(ShopCarousel carousel);

    /**
     * ProductListViewStub names this boolean scrollToTop. Only its position is binding.
     */
    void showNearByTab(NearByTab nearByTab, boolean isHead);

    void showSearchDialog(SearchDialogEntity searchDialog);

    void showEmptyProducts();

    void hideEmptyProducts();

    void setColumnCount(int columnCount);

    void setLoadingMore(boolean canLoadMore);

    void showConfiguredFilters(List<ConfiguredFilter> filters);

    void updateCartCount(int count);

    void setNoMoreData(boolean noMore);

    void showTitle(String title);

    void setSortType(int sortType);

    void showErrorView();

    void hideErrorView();


    /**
     * The adapter comes from the caller. Both this and showBackupProducts take a BaseQuickAdapter
     * rather than building one.
     */
    void setProductAdapter(BaseQuickAdapter adapter);

    void showBackupProducts(int totalCount, BackupEntity backupEntity, SearchInfo searchInfo,
                            BaseQuickAdapter adapter);

    void showSelectedFilters(List<ConfiguredFilter> filters);

    void showProductList(ProductListEntity productList);

    void scrollToTop();

    void showNoResult();

    void showSortHint(String sortHint);

    void hideKeyboard();

    void showSuggestion(String suggestion);

    void setRefreshEnabled(boolean enable);

    void refreshList();
}
