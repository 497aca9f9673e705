/*
 * Product list screen driven by ConvergeListPresenter. The activity implements the presenter's
 * view interface by showing and hiding the skeleton, error, empty, list, page-indicator and go-top
 * views. onCreate attaches the UI and reads the intent parameters before building views, because
 * the price banner depends on searchParams. The side drawer stays locked closed until the
 * presenter calls unlockDrawer. A successful result for request 104 replaces the keyword, and if
 * the search parameters changed, it resets the filters and reports a page view after a delay.
 */
package com.weltetia.global.bundles.search.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.adapter.ProductListAdapter;
import com.weltetia.global.bundles.search.contract.ProductListStateView;
import com.weltetia.global.bundles.search.event.KeyValueEvent;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.FilterResultCallback;
import com.weltetia.global.bundles.search.listener.ResultCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.view.CustomView.ConvergeListSelectTabs;
import com.weltetia.global.bundles.search.view.CustomView.ProductListErrorView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListNoDataView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListSkeletonLoadingView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListTitleView;

public class ConvergeListActivity extends MvpBaseActivity<ConvergeListPresenter, BaseNavigator> implements ProductListStateView, FilterResultCallback, View.OnClickListener, ResultCallback {
    public TextView descText;
    public TextView countText;
    public View bannerView;
    /**
     * Written through setCurrentPage by the presenter.
     */
    public int currentPage;
    private TextView backText;
    private JDDrawerLayout drawerLayout;
    View drawerContent;
    private ConvergeListSelectTabs selectTabs;
    RecyclerView productRecycler;
    ProductListAdapter mAdapter;
    private LinearLayout mHeaderView;
    private TextView mHeaderTextView;
    private ProductListTitleView titleView;

    private ProductListNoDataView noDataView;
    private ProductListErrorView errorView;
    private ProductListSkeletonLoadingView skeletonView;
    private TextView pageText;

    private ImageView imScrollToTop;

    @Override
    protected int createLayout() {
        return R.layout.r;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ConvergeListPresenter(this);
    }

    @Override
    protected BaseNavigator createNavigator() {
        // This screen uses no navigator.
        return null;
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class sets up
        // the screen.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);


        // Must run before the views below, because the banner block reads searchParams that
        // readIntentParams fills in.
        getPresenter().attachUI(this);
        getPresenter().readCouponParams(getIntent());
        getPresenter().readIntentParams(getIntent());


        drawerContent = findViewById(R.id.cn);
        drawerLayout = findViewById(R.id.t);
        selectTabs = findViewById(R.id.ev);
        // Tab selections are reported straight to the presenter.
        selectTabs.bindCallback(getPresenter());


        productRecycler = findViewById(R.id.cj);
        // lock the drawer closed
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new ConvergeListDrawerListener(this));

        drawerContent.setOnTouchListener(new ConvergeListNoopTouchListener(this));

        // Deferred with post so it runs after the current onCreate work, once the drawer content
        // can have a size.
        drawerContent.post(new ConvergeListWidthUpdater(this));


        titleView = findViewById(R.id.cs);
        titleView.setRightEnabled(false);
        String hintText = getString(R.string.ay);
        AutoCompleteTextView searchInput = titleView.searchInput;
        if (searchInput != null) {
            searchInput.setHint(hintText);
        }

        titleView.setSearchListener(new ConvergeListSearchCallback(this));

        noDataView = findViewById(R.id.u);
        errorView = findViewById(R.id.br);
        errorView.setListener(this);
        skeletonView = findViewById(R.id.bs);
        pageText = findViewById(R.id.co);
        imScrollToTop = findViewById(R.id.cu);
        imScrollToTop.setOnClickListener(new ConvergeListScrollTopListener(this));

        bannerView = findViewById(R.id.b4);
        countText = findViewById(R.id.g);
        descText = findViewById(R.id.eu);
        // The banner is shown only with a non-empty priceDesc. Views are not laid out yet in
        // onCreate, so getTop() is normally 0 and each bottom margin becomes 150 px.
        if (getPresenter().searchParams != null
                && !TextUtils.isEmpty(getPresenter().searchParams.priceDesc)) {
            bannerView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) imScrollToTop.getLayoutParams()).bottomMargin = imScrollToTop.getTop() + 150;
            ((RelativeLayout.LayoutParams) pageText.getLayoutParams()).bottomMargin = pageText.getTop() + 150;
            ((RelativeLayout.LayoutParams) productRecycler.getLayoutParams()).bottomMargin = productRecycler.getTop() + 150;

            // When priceShow is empty, countText keeps its layout text.
            if (!TextUtils.isEmpty(getPresenter().searchParams.priceShow)) {
                countText.setText(String.valueOf(getPresenter().searchParams.priceShow));
            }
            descText.setText(getPresenter().searchParams.priceDesc);
        }


        backText = findViewById(R.id.c);
        backText.setOnClickListener(new ConvergeListBackClickListener(this));
        // 初始化滚动控制等
        getPresenter().initScrollController();

        // Reported last, after every view and the scroll controller are ready.
        getPresenter().reportPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only PRODUCTLIST_GET_CONDITIONDATA_SUCCESS is handled: its key goes to the count text and
     * its value to the description. Any other type is ignored.
     */
    public void onEventMainThread(KeyValueEvent e) {
        String eventType = e.getType();
        switch (eventType) {
            case "PRODUCTLIST_GET_CONDITIONDATA_SUCCESS": {
                countText.setText(String.valueOf(e.key));
                descText.setText(e.value);
            }
            break;
        }
    }

    /**
     * 监听BACK按下操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer and consumes the key. Only when the drawer is closed or
        // missing does the default back handling run.
        if (drawerLayout != null && drawerContent != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(drawerContent);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setFilterTabSelected(boolean active) {
        if (selectTabs != null) {
            // The filter tab stays selected while a category is selected, even when active is false.
            selectTabs.setFilterSelected(selectTabs.categorySelected || active);
        }
    }

    @Override
    public void showErrorView(int count) {
        // count is not used here, and the error view is simply shown.
        SearchUtils.setVisible(errorView);
    }


    @Override
    public int getSortType() {
        if (selectTabs != null) {
            return selectTabs.getTabType();
        } else {
            // Falls back to -2 when the tabs were never found.
            return -2;
        }
    }

    @Override
    public void hideGoTop() {
        SearchUtils.setGone(imScrollToTop);
    }

    @Override
    public void hidePageIndicator() {
        SearchUtils.fadeOut(pageText);
    }

    @Override
    public void showPageIndicator() {
        SearchUtils.fadeIn(pageText);
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void renderProducts(ProductListEntity productListItemInfo, BaseQuickAdapter adapter, boolean append, int requestId) {
        if (Log.D) {
            Log.d("ConvergeListActivity", "initListTitle() -->> ");
        }

        if (getPresenter().searchParams == null) {
            SearchUtils.setGone(mHeaderView);
            return;
        }

        // The header view is created once and reused. On later calls it is detached from its
        // current parent first, because a view may have only one parent.
        if (null == mHeaderView) {
            mHeaderView = (LinearLayout) ImageUtil.inflate(this, R.layout.b8, null);
        } else {
            ViewGroup parent = (ViewGroup) mHeaderView.getParent();
            if (parent != null) {
                parent.removeView(mHeaderView);
            }
        }

        // For example, with an empty title and bannerText "Deals", the header shows "Deals".
        String title = "";
        // A non-empty searchParams.title is shown. Without a title, bannerText is used when
        // non-empty, otherwise tip. An empty result hides the header.
        if (!TextUtils.isEmpty(getPresenter().searchParams.title)) {
            title = getPresenter().searchParams.title;
        } else {
            if (!TextUtils.isEmpty(getPresenter().bannerText)) {
                title = getPresenter().bannerText;
            } else {
                title = getPresenter().searchParams.tip;
            }
        }
        if (TextUtils.isEmpty(title)) {
            SearchUtils.setGone(mHeaderView);
        } else {
            SearchUtils.setVisible(mHeaderView);
            mHeaderView.setClickable(false);
            mHeaderTextView = mHeaderView.findViewById(R.id.fy);
            mHeaderTextView.setText(title);
            mAdapter = (ProductListAdapter) productRecycler.getAdapter();
            // A header is added only when the adapter has none, so repeated calls do not stack
            // headers. If adding fails, the header is hidden.
            if (mAdapter != null && mAdapter.getHeaderLayoutCount() == 0) {
                try {
                    mAdapter.addHeaderView(mHeaderView);
                } catch (Exception e) {
                    SearchUtils.setGone(mHeaderView);
                    if (Log.D) {
                        Log.d("Exception", e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void showBackupProducts(boolean isFirstPage, BackupEntity backupProduct) {
        // The backup products are not rendered; only the no-data view is shown.
        SearchUtils.setVisible(noDataView);
    }

    @Override
    public void showProgress() {
        // Error and empty views are hidden first so the skeleton is the only state shown while
        // loading.
        SearchUtils.setGone(errorView);
        SearchUtils.setGone(noDataView);
        SearchUtils.setVisible(skeletonView);
    }

    @Override
    public void hideProgress() {
        SearchUtils.setGone(skeletonView);
    }

    @Override
    public void showGoTop() {
        SearchUtils.setVisible(imScrollToTop);
    }

    @Override
    public void setPageIndicatorText(String msg) {
        if (pageText == null) {
            return;
        }
        // setText is skipped when the text is unchanged, or when both texts are empty. For
        // example, old "1/5" and new "1/5" returns early, while old "2/5" and new "3/5" updates
        // the text.
        String oldMsg = pageText.getText().toString();
        if (!TextUtils.isEmpty(oldMsg) || !TextUtils.isEmpty(msg)) {
            if (oldMsg.equals(msg)) {
                return;
            } else {
                pageText.setText(msg);
            }
        }
    }

    @Override
    public void showRecyclerView() {
        SearchUtils.setGone(errorView);
        SearchUtils.setGone(noDataView);
        SearchUtils.setVisible(productRecycler);
    }

    public RecyclerView getRecyclerView() {
        return productRecycler;
    }

    @Override
    public void onResult() {
        // A filter result triggers another page-view report.
        getPresenter().reportPageView();
    }

    @Override
    public void refreshProductListByFilterData(Intent intent) {
        getPresenter().handleNewIntent(intent);
    }

    @Override
    public void onIntentResult(Intent data, boolean fromDynamicFilter) {
    }

    @Override
    public void onIntentSaved(Intent data, boolean fromDynamicFilter) {

    }

    @Override
    public void unlockDrawer() {
        if (drawerLayout != null) {
            // unlock the drawer
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void toggleDrawer() {
        // Any exception, for example from a drawer that was never found, is logged only in debug
        // builds.
        try {
            if (drawerLayout.isDrawerOpen(drawerContent)) {
                drawerLayout.closeDrawer(drawerContent);
            } else {
                drawerLayout.openDrawer(drawerContent);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
    }

    @Override
    public void hideErrorView() {
        SearchUtils.setGone(errorView);
    }

    @Override
    public void closeDrawer() {
        try {
            if (drawerLayout.isDrawerOpen(drawerContent)) {
                drawerLayout.closeDrawer(drawerContent);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用于改变某些字号模式下的字体变大问题
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Font scale is reset to 1 on every resume, so text sizes ignore the system font setting
        // when the screen returns. Loading more is then finished through the presenter.
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        getPresenter().finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Log.D) {
            Log.d("", " ADDRESS_REQUEST_CODE -->> resultCode ： " + resultCode);
        }
        // Only RESULT_OK results are handled, and they first hide the error view.
        if (RESULT_OK == resultCode) {
            SearchUtils.setGone(errorView);
            // Request code 104 with non-null data carries the new keyword under "keyword".
            boolean isSearchResult = (requestCode == 104 && data != null);
            if (isSearchResult) {
                String search = data.getExtras().getString("keyword");
                if (titleView != null) {
                    AutoCompleteTextView searchInput = titleView.searchInput;
                    if (searchInput != null) {
                        searchInput.setText(search);
                        titleView.searchInput.setTextColor(Color.BLACK);
                    }
                }

                // The keyword is stored before isParamsUnchanged runs, so that check compares
                // against the new keyword.
                getPresenter().keyword = search;
                if (!getPresenter().isParamsUnchanged()) {
                    getPresenter().resetFilters();
                    // After the filters are reset, the page view is reported through the base
                    // class post with a delay of 1000.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().reportPageView();
                        }
                    }, 1000);
                }
            }
        }
    }
}
