/*
 * View contract a presenter drives to show a paged product list: loading and refresh indicators,
 * messages, empty and no-network states, and rendering each page into a BaseQuickAdapter.
 * renderProducts takes the page number and a load-more flag, while getCurrentPage lets the caller
 * read the current page back.
 */
package com.weltetia.global.bundles.search.mvp;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.view.RecyclerView.ProductListRecycleView;

public interface ProductListView extends IBaseUI {
     void showLoading();

     void hideLoading();

     void showMessage(String message);

     void clearList();

     void setAdapter(BaseQuickAdapter adapter);

     /**
      * 显示商品列表
      */
     void renderProducts(final ProductListEntity products, final BaseQuickAdapter adapter,
                         final boolean isLoadMore, final int currentPage);

     /**
      * 显示空界面
      */
     void showEmptyView();

     /**
      * 更新商品总数
      */
     void updateTotalCount(int totalCount);

     /**
      * 当前页码
      */
     int getCurrentPage();

     /**
      * 刷新数据重新加载
      */
     void refreshData();

     void showPage(int page);

     void dismissDialog();

     void showNoNetwork();

     void showBackupProducts(boolean isPrivewRequest ,BackupEntity backupEntity);

     /**
      * Returns the concrete ProductListRecycleView, so callers depend on that class rather than on
      * a generic list view.
      */
     ProductListRecycleView getRecyclerView();

     void onLoadComplete();

    void hideRefreshing();
}
