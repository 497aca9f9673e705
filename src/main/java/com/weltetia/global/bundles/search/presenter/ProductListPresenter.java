/*
 * Drives a product list screen for both keyword search and category browsing. It turns intent
 * extras, sort choices and filter results into one JSON request (requestParams), sends it through
 * SearchRequest, and renders the replies as a list or a two-column grid. loadProducts sends a copy
 * of requestParams stamped with the page number. Replies come back as JsonDataEvent values on
 * onEventMainThread, which reads the parsed page from the shared SearchState cache and hands it to
 * handleSearchResult for tracking, adapter setup and paging. Search, filter and sort actions all
 * end in showProductList, which clears the results and adapters so page 1 rebuilds them. A scroll
 * listener, attached after each page, moves the header, shows or hides the banner, filter and tip
 * views, and updates a page indicator.
 */
package com.weltetia.global.bundles.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.adapter.GridWareAdapter;
import com.weltetia.global.bundles.search.adapter.ListWareAdapter;
import com.weltetia.global.bundles.search.constant.FilterTabs;
import com.weltetia.global.bundles.search.event.JsonDataEvent;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.cache.SearchWordState;
import com.weltetia.global.bundles.search.exposure.ProductTrackHelper;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter.FilterFragment;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.http.SearchRequest;
import com.weltetia.global.bundles.search.model.entity.IntentEntity;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.BarFilterEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.MenuFilterItemsEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductTempParamEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.model.entity.productlist.TagConfig;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.mvp.ProductListUi;
import com.weltetia.global.bundles.search.contract.ProductListView;
import com.weltetia.global.bundles.search.contract.ProductListViewStub;
import com.weltetia.global.bundles.search.productlist.base.BaseSearchPresenter;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.util.SearchParamHelper;
import com.weltetia.global.bundles.search.view.RecyclerView.NpaGridLayoutManager;
import com.weltetia.global.bundles.search.view.RecyclerView.NpaLinearLayoutManager;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter whose view is reached through getUI() cast to ProductListView. When the view is a
 * ProductListActivity, that same object is also stored as activity and context, and the scroll
 * listener reads the activity's public views directly.
 */
public class ProductListPresenter extends BaseSearchPresenter {
    /**
     * Static, so it is shared by every instance of this presenter. switchLayout sets it and
     * initFromIntent clears it. While it is set, createAdapter ignores its argument and uses
     * pendingBigImageStyle instead.
     */
    private static boolean layoutSwitchPending;
    /**
     * Style chosen by the last switchLayout call. It is read by createAdapter only while
     * layoutSwitchPending is true.
     */
    private static boolean pendingBigImageStyle;
    /**
     * Result of hasActiveFilter, recomputed after every page reply or failure. It drives the
     * quick-filter highlight.
     */
    private boolean hasFilterChecked;
    /**
     * Set true when a drag starts. onScrolled consumes it once to take a new direction reference
     * in lastFirstVisible.
     */
    private boolean isUserScrolling;
    /**
     * First visible position recorded at the start of the last drag. Later scroll events compare
     * against it to decide between expanding the header (first position went down) and collapsing
     * it (first position went up).
     */
    private int lastFirstVisible;
    /**
     * Latest first visible adapter position, updated on every onScrolled call. switchLayout
     * scrolls the rebuilt list back to this position.
     */
    private int currentFirstVisible;
    /**
     * Refreshed from the view on each scroll event. The header is collapsed by moving it to
     * -headerHeight.
     */
    private int headerHeight;
    /**
     * Keyword actually present in the request params at the last showProductList. reportCorrection
     * reports it as the keyword before correction.
     */
    private String requestedKeyword;
    /**
     * Copied from each reply's HcCid3 and used as the third field of the correction report.
     */
    public String hcCid3;
    private String categoryName;
    /**
     * A non-null value means the configured filters were already parsed, so
     * handleConfiguredFilters keeps the existing list. searchKeyword resets it to null so the next
     * reply is parsed again.
     */
    JDJSONArray configuredFiltersJson;    //			带复选框的筛选集合
    public FilterFragment filterFragment;
    /**
     * Price value returned by the filter screen. It is applied to requestParams by
     * SearchUtils.applyPriceFilter. Empty or "0" counts as no price filter in hasActiveFilter, and
     * searchKeyword sets it to "0".
     */
    private String priceValue;
    private SearchFilter priceFilter;                        //			价格筛选
    /**
     * Price object from the first category reply that carried one. Once set, handleCategoryFilter
     * no longer rebuilds the price filter.
     */
    private JDJSONObject priceJson;
    /**
     * Built once from filterItemsData and stored in the cache as the brand filter. searchKeyword
     * clears it so a new keyword gets a new one.
     */
    private SearchFilter defaultSearchFilter;
    /**
     * Current layout: true for the two-column grid, false for the linear list. Reply data and
     * switchLayout both write it, and click tracking reports it as "B" or "A".
     */
    public boolean isBigImageStyle;
    /**
     * Taken from the reply's LongType when an adapter is built, with "1" when no reply is loaded
     * yet. Only the grid adapter receives it.
     */
    private String longType;
    public boolean awaitingInitialScroll;   // 切换布局后置为true
    /**
     * Data carried by the page-success event, shown as a onebox. A non-null value also sets the
     * "getonebox" flag to "1" in search tracking, and lets the scroll listener hide or show
     * bannerContainer.
     */
    public JDJSONObject shopBackupJson;
    public String shopId;
    public String shopPictureUrl;
    public String shopTargetUrl;
    /**
     * Sort and filter methods change this object in place. loadProducts sends a copy of it, so
     * location and channel keys added there are not kept here.
     */
    public JSONObject requestParams;        //			最重要的请求变量
    private String functionId;            //            searchCatelogy | search
    public String keyword;
    /**
     * The same ShopCarousel object as productListEntity.shopCarousel of the last page reply.
     */
    public ShopCarousel shopCarousel; // 记录已展示过的店铺品牌数据
    public String hintKeyword;
    public String promoId;
    /**
     * Passed together with hintKeyword to replaceKeyword when building the request keyword and the
     * filter screen keyword.
     */
    public String realKeyword;
    /**
     * Last key set or removed through applyFilterKey. Every sort change removes this key from the
     * params, so that filter does not survive a re-sort.
     */
    private String excludedFilterKey;
    /**
     * Looked up through AddressManagerProxy on the first call that finds one, then cached. A null
     * result is looked up again on the next call.
     */
    private AddressGlobal globalAddress;

    /**
     * 控制器：用来管理产品列表的（ Activity(View 视图) )
     */
    private ProductListActivity activity;

    /**
     * Taken from the logid of page 1 of each search, so later pages and clicks report the same
     * value. loadProducts also sends it as "pvid" once it is non-empty.
     */
    public String pvid;
    /**
     * Filled from the first reply that reaches onEventMainThread and not replaced afterwards. A
     * list of more than one entry is reported as the "tab" tracking field.
     */
    public ArrayList<MenuFilterItemsEntity> menuFilterItems;
    /**
     * Key/value pairs from the last tiled filter selection. Their keys are removed from
     * requestParams before the next selection is applied.
     */
    private JDJSONObject tiledFilterJson;
    /**
     * Page entity from the latest successful reply, read back from dataCache. Tracking methods
     * fall back to "" or "null" while it is null.
     */
    private ProductListEntity productListEntity;
    /**
     * Adapter now set on the RecyclerView. It is always either listAdapter or gridAdapter, or null
     * between showProductList and the first page.
     */
    private BaseQuickAdapter adapter;
    private ListWareAdapter listAdapter;
    private NpaLinearLayoutManager linearLayoutManager;
    private GridWareAdapter gridAdapter;
    private NpaGridLayoutManager gridLayoutManager;
    /**
     * -2 means no "sort" key is sent. 9 is the nearby filter; 6, and 2 or 3, are set by
     * sortByAmount and toggleSortByPrice. The scroll-state callback does nothing while it is 7 or
     * 8.
     */
    public int sortMode = -2;  //		排序条件
    /**
     * Set to 1 by showProductList. After a successful page that has a next page it becomes
     * curPage + 1, so between requests it names the page to fetch next.
     */
    public int pageNumber = 1;    //		下一页
    private String fromWhich = "";
    /**
     * Items per page. It is used for the page indicator, for exposure and click positions, and is
     * passed to addPageParams.
     */
    private int pageSize = 10;
    /**
     * The single list shared by both adapters. Each page is appended to it, and showProductList
     * clears it, so a cleared list also empties whichever adapter holds it.
     */
    private ArrayList<Object> searchResults = new ArrayList<>();
    /**
     * Total result count from the reply's wareCount. A negative count leaves the old value, and a
     * value below 1 makes the page indicator show only the current page.
     */
    private int totalCount = 0;
    private String defaultAddressName = "";
    private String defaultAddressId = "";
    /**
     * Passed to addDeviceAndCorrectFlags, then set back to true by showProductList.
     */
    public boolean isFirstRequest = true;
    /**
     * Price option id returned by the filter screen. It is -1 after searchKeyword and is passed
     * back to the filter fragment.
     */
    private int priceId = -1;
    /**
     * Price object read from the first search reply of a keyword. While it is non-null the search
     * price filter is not rebuilt; searchKeyword resets it.
     */
    JDJSONObject priceFilterSourceJson = null;
    boolean filterChanged = true;    //			标志筛选是否改变
    /**
     * Chooses the "classification" or "search" content type in attribution tracking, and is passed
     * to the exposure and click helpers.
     */
    private boolean isFromCategory = true;
    private long lastScrollTime = 0L;
    /**
     * layoutSwitchTime gates onScrolled for 700 ms after switchLayout. lastScrollTime gates the
     * downward header collapse for 500 ms after the post-switch scroll.
     */
    private long layoutSwitchTime = 0L;
    /**
     * Search type from the intent extra. The group-buy value suppresses the footer in
     * reportBackupResult and is passed to addGroupBuyFlag.
     */
    public String searchType = "intent_extra_value_search_type_default";
    /**
     * Together with awaitingInitialScroll, swallows the first onScrolled call after switchLayout.
     * That call comes from the programmatic scroll back to the old position, not from the user.
     */
    public boolean initialScrollDone = false;      // 第一次onScroll事件被消耗后设为true
    /**
     * Set by applyTiledIntent from its isReset argument. While true, the scroll listener does not
     * reshow the tiled filter and o2o views when the list is at the top. It is cleared the first
     * time the first row sits exactly at the top.
     */
    public boolean keepScrollPosition = false;
    private boolean isLoadingMore = false; // 是否正在加载更多数据
    /**
     * Cleared by applyTiledIntent. While it is false, the tiled filter row may be reshown on page
     * 1 at the top of the list.
     */
    public boolean hasFilterApplied = false;
    /**
     * Decides whether a bar filter is applied or removed. It is also reported as "clkstatus".
     */
    public boolean isClickStatus = false;    //		强命中
    private String locLatKey = "locLat";
    private String locLngKey = "locLng";
    private String nearbyFilterKey = "nearbyFilter";
    /**
     * Built once in the constructor. handleSearchResult removes and re-adds it after every page,
     * so it stays registered exactly once.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set from the view in the constructor, then replaced in onAttach when the view is a
     * ProductListActivity. It is used as the Android context, the Activity and the IMyActivity for
     * requests and tracking.
     */
    private Context context;
    /**
     * Per-search flags (new search, last page, backup replies, panel state, filter tab
     * enablement). searchKeyword resets them.
     */
    public ProductTempParamEntity tempParam; //专门为搜索定义的操作类
    public IntentEntity intentEntity; //将所有的从Intent中获取值具体应用的地方封装出来的类
    /**
     * Destroyed and nulled in releaseResources. After that, loadProducts returns without sending
     * anything.
     */
    public SearchRequest httpManager;    //网络请求工具
    /**
     * Shared singleton; releaseResources clears its state with -1.
     */
    private SearchWordState stateCache;
    /**
     * Shared singleton that holds the parsed reply, filters, backup words and last request params
     * between the request layer, this presenter and the filter screens.
     */
    private SearchState dataCache;

    /**
     * The view must be a ProductListActivity: the cast below fails for any other ProductListView.
     */
    public ProductListPresenter(ProductListView productListView) {
        this.context = (ProductListActivity) productListView;
        // The listener is created here but only attached to the RecyclerView by
        // handleSearchResult, after the first page has results.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (sortMode == 7 || sortMode == 8) return;
                // Both initFromIntent branches set needShowBottomTip to true, so the page
                // indicator follows drag state after a normal start.
                if (tempParam.needShowBottomTip) {

                    // Dragging shows the indicator and marks a user scroll, idle hides it, and
                    // settling only clears the mark so a fling does not take a new direction
                    // reference.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: //停止滚动
                            isUserScrolling = false;
                            ((ProductListView) getUI()).hidePageIndicator();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING: //手指控制滑动中
                            isUserScrolling = true;
                            ((ProductListView) getUI()).showPageIndicator();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:  //惯性滑动中
                            isUserScrolling = false;
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // firstVisibleItem is an adapter position, and visibleItemCount is the distance
                // from the first to the last visible position. Both fall back to 0 when the layout
                // manager is unknown or a lookup throws.
                int firstVisibleItem;
                int visibleItemCount;

                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // Grid branch: every column reports its own first and last visible item, so
                    // the values are combined across columns.
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager gridManager = (StaggeredGridLayoutManager) layoutManager;
                        int spanCount = gridManager.getSpanCount();

                        // 同一个数组先取每列第一个可见item，再取每列最后一个可见item
                        int[] visibleItems = new int[spanCount];
                        // Only column 0's first visible position is used as the list's first
                        // visible item.
                        firstVisibleItem = gridManager.findFirstVisibleItemPositions(visibleItems)[0];
                        // The same array is filled again, now with each column's last visible
                        // position, which replaces the first-visible values read just above.
                        gridManager.findLastVisibleItemPositions(visibleItems);

                        // 取最大的lastVisibleItem
                        int lastVisibleItem = visibleItems[0];
                        // Takes the largest last-visible position across columns. For example,
                        // columns reporting 9 and 8 give 9.
                        for (int i = 0; i < spanCount; i++) {
                            if (visibleItems[i] > lastVisibleItem) {
                                lastVisibleItem = visibleItems[i];
                            }
                        }

                        // For example, first 4 and last 9 give 5. The lower bound of 0 covers
                        // lookups that return -1 for an empty list.
                        visibleItemCount = Math.max(0, lastVisibleItem - firstVisibleItem);

                        //瀑布流切换刷新会延迟，强行使用 invalidateSpanAssignments 方法刷新
                        int[] completelyVisibleItems = new int[2];
                        // The array length of 2 matches the two-column grid that createAdapter
                        // builds.
                        gridManager.findFirstCompletelyVisibleItemPositions(completelyVisibleItems);
                        // When item 1 or 2 is the first fully visible item in a column, span
                        // assignments are recomputed so the grid relays out after a style switch.
                        if (completelyVisibleItems[0] == 1 || completelyVisibleItems[1] == 1 ||
                                completelyVisibleItems[0] == 2 || completelyVisibleItems[1] == 2) {
                            try {
                                gridManager.invalidateSpanAssignments();
                                // Posted so that item decorations are invalidated after the span
                                // change has been applied.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.invalidateItemDecorations();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        visibleItemCount = Math.max(0, linearLayoutManager.findLastVisibleItemPosition() - firstVisibleItem);
                    } else {
                        visibleItemCount = 0;
                        firstVisibleItem = 0;
                    }
                } catch (Exception e) {
                    visibleItemCount = 0;
                    firstVisibleItem = 0;
                }
                currentFirstVisible = firstVisibleItem;

                Log.d("ProductListPresenter", "onScroll() -->> firstVisibleItem = " + firstVisibleItem);
                Log.d("ProductListPresenter", "onScroll() -->> visibleItemCount = " + visibleItemCount);

                // Read on every scroll, so header size changes are picked up before any offset is
                // computed.
                headerHeight = ((ProductListView) getUI()).getHeaderHeight();
                // The go-to-top button appears once the first visible position passes 6.
                if (firstVisibleItem > 6) {
                    ((ProductListView) getUI()).showGoTop();
                } else {
                    ((ProductListView) getUI()).hideGoTop();
                }
                // Approximate position of the last visible item, used to work out the page the
                // user is on.
                int cur = visibleItemCount + firstVisibleItem;

                // With no known total, only the current page is shown. Otherwise cur is capped at
                // totalCount, so cur 57 with 50 results counts as 50, and the indicator shows the
                // current and total pages.
                if (totalCount < 1) {
                    ((ProductListView) getUI()).setPageIndicatorText(new StringBuilder("").append(com.weltetia.global.bundles.search.util2.SearchUtils.divideCeil(cur, pageSize)).toString());
                } else {
                    int curPage = com.weltetia.global.bundles.search.util2.SearchUtils.divideCeil(cur > totalCount ? totalCount : cur, pageSize);
                    ((ProductListView) getUI()).setPageIndicatorText(curPage + " / " + com.weltetia.global.bundles.search.util2.SearchUtils.divideCeil(totalCount, pageSize));
                    // From the third page on, the view is asked to show its feedback prompt.
                    if (curPage >= 3) {
                        ((ProductListView) getUI()).showFeedbackPrompt();
                    }
                }

                // 检查滚动方向
                if (isUserScrolling) {
                    lastFirstVisible = firstVisibleItem;
                    isUserScrolling = false;
                }

                // After switchLayout, the first scroll event comes from the programmatic
                // repositioning and is ignored.
                if (awaitingInitialScroll && !initialScrollDone) {
                    initialScrollDone = true;
                    return;
                }

                // 切换布局后短时间内不处理滚动
                if (System.currentTimeMillis() - layoutSwitchTime < 700L) {
                    // switchLayout stamps layoutSwitchTime, so for 700 ms after a switch nothing
                    // below this point runs.
                    return;
                }

                // The child at index firstVisibleItem. It is only used while firstVisibleItem is
                // 0, when it is the first child on screen.
                View childAt = recyclerView.getChildAt(firstVisibleItem);
                // Near the top, the sticky layout follows the list. Its offset is never pushed
                // below the header height plus 350 dp.
                if (firstVisibleItem < 2) {
                    try {
                        // At position 0 the first child's own top is used. At position 1 the first
                        // child on screen is used with the header height subtracted.
                        if (firstVisibleItem == 0) {
                            updateScrollOffset(ProductListPresenter.this, childAt, false, -headerHeight - DPIUtil.dip2px(350.0F));
                        } else {
                            updateScrollOffset(ProductListPresenter.this, recyclerView.getChildAt(0), true, -headerHeight - DPIUtil.dip2px(350.0F));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Away from the top, only the scroll direction matters, and this block always
                // returns before the top-of-list code below.
                if (firstVisibleItem != 0) {
                    // Scrolling back up (the first position is lower than at drag start) expands
                    // the header and marks the panel shown, hiding the corrector, o2o shop and tip
                    // views.
                    if (firstVisibleItem < lastFirstVisible) {
                        ((ProductListView) getUI()).moveTopLayout(0);
                        tempParam.isShowPanel = true;
                        if (activity.correctorView != null) {
                            activity.correctorView.setVisibility(View.GONE);
                        }
                        if (activity.o2oShopView != null) {
                            activity.o2oShopView.setVisibility(View.GONE);
                        }
                        if (activity.tipView != null) {
                            activity.tipView.setVisibility(View.GONE);
                        }
                        if (activity.o2oShopView != null) {
                            activity.o2oShopView.setVisibility(View.GONE);
                        }
                    } else if (firstVisibleItem > lastFirstVisible && System.currentTimeMillis() - lastScrollTime > 500L) {
                        //用于保证显示切换的窗口在快速滑动的时候不会出现抖动
                        ((ProductListView) getUI()).moveTopLayout(-headerHeight);
                        tempParam.isShowPanel = false;
                        //隐藏筛选
                        if (productListEntity != null && productListEntity.shopCarousel != null && activity.shopCarouselLayout != null) {
                            activity.shopCarouselLayout.setVisibility(View.GONE);
                        }
                        if (shopBackupJson != null && activity.bannerContainer != null) {
                            activity.bannerContainer.setVisibility(View.GONE);
                        }
                        if (activity.tiledFilterRecycler != null && activity.tiledFilterAdapter != null && activity.tiledFilterAdapter.getTagCount() > 0) {
                            activity.tiledFilterRecycler.setVisibility(View.GONE);
                        }
                        if (activity.o2oShopView != null && activity.shopFilter != null) {
                            activity.o2oShopView.setVisibility(View.GONE);
                        }
                        if (activity.tipView != null) {
                            activity.tipView.setVisibility(View.GONE);
                        }
                        if (activity.o2oShopView != null) {
                            activity.o2oShopView.setVisibility(View.GONE);
                        }
                    }
                    // Returning here keeps the top-of-list view restoration below from running on
                    // lower rows.
                    return;
                }

                // The first row sits exactly at the top, so the extra rows (carousel, banner,
                // tiled filter, o2o shop, tip) are made visible again under their own conditions.
                if (childAt != null && childAt.getTop() == 0) { //当位于0的位置的时候显示排序筛选品牌这一行;
                    tempParam.isShowPanel = false;

                    //显示筛选
                    if (productListEntity != null && productListEntity.shopCarousel != null && activity.shopCarouselLayout != null && currentFirstVisible == 0) {
                        activity.shopCarouselLayout.setVisibility(View.VISIBLE);
                    }
                    if (shopBackupJson != null && activity.bannerContainer != null && currentFirstVisible == 0) {
                        activity.bannerContainer.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (activity.tiledFilterAdapter != null && activity.tiledFilterAdapter.getTagCount() > 0 && activity.tiledFilterRecycler != null && currentFirstVisible == 0) {
                            // pageNumber is the next page to fetch. So pageNumber 1 means only the
                            // first page is loaded (or there is no next page), and pageNumber
                            // above 1 means more pages exist.
                            if (!keepScrollPosition && pageNumber == 1 && !hasFilterApplied) { // 第一页且无过滤器
                                activity.tiledFilterRecycler.setVisibility(View.VISIBLE);
                            } else if (!keepScrollPosition && pageNumber > 1 && initialScrollDone) { // 非第一页且已完成初始滚动
                                activity.tiledFilterRecycler.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (activity.o2oShopView != null && activity.shopFilter != null && activity.nearByType == 9) {
                        if (!keepScrollPosition) {
                            activity.o2oShopView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (activity.tipView != null && hasPromoId()) {
                        activity.tipView.setVisibility(View.VISIBLE);
                    }
                    if (activity.o2oShopView != null && activity.nearByType == 9) {
                        activity.o2oShopView.setVisibility(View.VISIBLE);
                    }
                    // keepScrollPosition holds only until the list first reaches the exact top.
                    keepScrollPosition = false;
                } else if (childAt != null && childAt.getBottom() > 0 && currentFirstVisible == 0) { //当0的位置不到顶部的时候显示排序筛选品牌这一行;
                    tempParam.isShowPanel = false;
                    //显示筛选
                    if (productListEntity != null && productListEntity.shopCarousel != null && activity.shopCarouselLayout != null) {
                        activity.shopCarouselLayout.setVisibility(View.VISIBLE);
                    }
                    if (shopBackupJson != null && activity.bannerContainer != null) {
                        activity.bannerContainer.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (activity.tiledFilterAdapter != null && activity.tiledFilterAdapter.getTagCount() > 0 && activity.tiledFilterRecycler != null) {
                            if (pageNumber > 1) {
                                activity.tiledFilterRecycler.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The corrector view is shown if it has an expanded keyword, an error
                    // correction, or a word-search tip with its first word.
                    if (activity.correctorView != null && !TextUtils.isEmpty(activity.correctorView.expandKeyword)) {
                        activity.correctorView.setVisibility(View.VISIBLE);
                    }
                    if (activity.correctorView != null && !TextUtils.isEmpty(activity.correctorView.errorCorrection)) {
                        activity.correctorView.setVisibility(View.VISIBLE);
                    }
                    if (activity.correctorView != null && activity.correctorView.wordSearchInfo != null
                            && !TextUtils.isEmpty(activity.correctorView.wordSearchInfo.tip)
                            && !TextUtils.isEmpty(activity.correctorView.wordSearchInfo.showWordOne)) {
                        activity.correctorView.setVisibility(View.VISIBLE);
                    }
                    if (activity.o2oShopView != null && activity.shopFilter != null && activity.nearByType == 9) {
                        if (pageNumber > 1) {
                            activity.o2oShopView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (activity.tipView != null && hasPromoId()) {
                        activity.tipView.setVisibility(View.VISIBLE);
                    }
                    if (activity.o2oShopView != null && activity.nearByType == 9) {
                        activity.o2oShopView.setVisibility(View.VISIBLE);
                    }
                }
                // Both branches above set isShowPanel to false. So this return only fires when
                // neither ran (no first child, or a first row fully scrolled off) and an earlier
                // upward scroll had left it true.
                if (tempParam.isShowPanel) {
                    return;
                }
                // The header follows the first row's top, between -headerHeight and 0. With a
                // header of 100, a top of -30 gives -30, a top of -150 gives -100, and a top of 20
                // gives 0.
                int minTop = -headerHeight;
                if (childAt == null) {
                    ((ProductListView) getUI()).moveTopLayout(0);
                } else {
                    int top = Math.max(childAt.getTop() <= 0 ? childAt.getTop() : 0, minTop); //判断列表滑动
                    ((ProductListView) getUI()).moveTopLayout(top);
                }
            }
        };
        // Defaults exist from construction, so later code can use tempParam and intentEntity
        // before initFromIntent runs.
        if (this.tempParam == null) {
            this.tempParam = new ProductTempParamEntity();
        }

        if (this.intentEntity == null) {
            this.intentEntity = new IntentEntity();
        }
        // Each presenter gets its own request object. It is torn down in releaseResources.
        httpManager = new SearchRequest(new HttpGroupUtil());
        this.stateCache = SearchWordState.getInstance();
        this.dataCache = SearchState.getInstance();
        // SearchWordState and SearchState are shared instances. Clearing the baseline params, backup
        // filters and params here keeps values left by an earlier list page out of this one.
        dataCache.setBaselineParams(null);
        // The cache handed to the request layer is the same one this presenter reads replies from
        // in onEventMainThread.
        httpManager.setPageData(dataCache);   //将缓存数据传递到模型层
        dataCache.setBackupFilters(null);
        dataCache.clearParams();
    }

    /**
     * Builds or reuses the adapter for the requested style and installs its layout manager. A new
     * 2-span grid manager is made on every big-style call. The linear manager is created once.
     * Both adapters are reused until showProductList nulls them, and both are given the same
     * searchResults list.
     */
    private BaseQuickAdapter createAdapter(boolean isBig) {
        // Cleared first. Both callers assign the returned adapter to this field.
        adapter = null;
        // A pending layout switch wins over the argument. For example, after switchLayout(true) a
        // later page reply with bigImgStyle false still builds the grid, until initFromIntent
        // clears the flag.
        if (layoutSwitchPending) {
            isBig = pendingBigImageStyle;
            isBigImageStyle = isBig;
        }
        ((ProductListView) getUI()).updateLayoutIcon(isBig);
        // Reply values are read when an adapter is created. A reused adapter keeps the currency
        // and long type it was built with.
        longType = productListEntity == null ? "1" : productListEntity.LongType;
        // With no reply yet, a fixed currency symbol is used.
        String currencyUnit = productListEntity == null ? "\u0e3f" : productListEntity.currencyUnit;

        if (isBig) {
            gridLayoutManager = null;

            // A fresh grid manager is made on every grid request, so the RecyclerView never keeps
            // an old manager.
            gridLayoutManager = new NpaGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            ((ProductListView) getUI()).getRecyclerView().setLayoutManager(gridLayoutManager);

            // An existing grid adapter already holds searchResults, so setting it again on the
            // RecyclerView shows the current list without a copy.
            if (gridAdapter == null) {
                gridAdapter = new GridWareAdapter(context, searchResults, currencyUnit, longType);
                gridAdapter.setOnWareClickListener(new GridWareAdapter.OnGridWareClickListener() {
                    @Override
                    public void onWareClick(WareInfoBean wareInfo, int position) {
                        onProductClick(ProductListPresenter.this, wareInfo, position);
                    }
                });
                // 设置加载更多
                gridAdapter.setEnableLoadMore(true);
                gridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    public void onLoadMoreRequested() {
                        isLoadingMore = true;
                        loadProducts();
                    }
                });
            }
            return gridAdapter;
        }
        // The linear manager is built once and reused for every list-style call.
        if (linearLayoutManager == null) {
            linearLayoutManager = new NpaLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        ((ProductListView) getUI()).getRecyclerView().setLayoutManager(linearLayoutManager);

        if (listAdapter == null) {
            listAdapter = new ListWareAdapter(context, searchResults, currencyUnit);
            listAdapter.setOnWareClickListener(new ListWareAdapter.OnListWareClickListener() {
                @Override
                public void onWareClick(WareInfoBean wareInfo, int position) {
                    onProductClick(ProductListPresenter.this, wareInfo, position);
                }
            });
            // 设置加载更多
            listAdapter.setEnableLoadMore(true);
            listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                public void onLoadMoreRequested() {
                    isLoadingMore = true;
                    loadProducts();
                }
            });
        }
        return listAdapter;
    }

    /**
     * The fragment is rebuilt for a new search or on first use. Otherwise the existing fragment
     * and its old arguments are shown again. Callers pass 1 for keyword search and 2 for category
     * browsing.
     */
    private void showFilterFragment(int type) {
        if (this.tempParam.isNewSearch || filterFragment == null) {
            filterFragment = new FilterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("price", priceValue);
            bundle.putInt("priceId", priceId);
            bundle.putSerializable("pricefilter", this.priceFilter);
            // While the filter view is visible, the keyword goes through replaceKeyword with
            // hintKeyword and realKeyword; otherwise it is passed unchanged.
            if (((ProductListView) getUI()).hasExpandedKeyword()) {
                String replacedKeyword = com.weltetia.global.bundles.search.util2.SearchUtils.replaceKeyword(keyword, hintKeyword, realKeyword);
                bundle.putString("keyword", replacedKeyword);
            } else {
                bundle.putString("keyword", keyword);
            }
            bundle.putString("fromWhich", fromWhich);
            if (this.productListEntity != null) {
                bundle.putString("HcCid3", this.productListEntity.HcCid3);
            }
            // intentEntity is created in the constructor, so its configured filters can be read
            // below without a further null check.
            if (intentEntity != null) {
                bundle.putString("catelogy_id", intentEntity.catelogyId);
            }
            bundle.putString("functionId", functionId);
            if (intentEntity.mConfiguredFilters != null) {
                if (!intentEntity.mConfiguredFilters.isEmpty()) {
                    for (ConfiguredFilter configuredFilter : intentEntity.mConfiguredFilters) {
                        if (configuredFilter != null && !TextUtils.isEmpty(configuredFilter.bodyKey)) {
                            try {
                                // If the request already filters on stock "1", the stock filter is
                                // shown as checked. A missing "stock" key makes getString throw,
                                // which is caught and skips only this filter.
                                if (TextUtils.equals(configuredFilter.bodyKey, "stock")
                                        && TextUtils.equals(requestParams.getString("stock"), "1")) {
                                    configuredFilter.checked = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                bundle.putParcelableArrayList("regularFilter", (ArrayList<ConfiguredFilter>) intentEntity.mConfiguredFilters);
            }
            filterFragment.setArguments(bundle);
        }
        // Cleared after the first showing, so later calls in the same search reuse this fragment.
        tempParam.isNewSearch = false;
        ProductListUtil.showFragment(filterFragment, activity, R.id.cn);
    }

    /**
     * Runs only when the result carries a "price" extra; otherwise the stored price, id and filter
     * stay as they were. The configured filters are reloaded from dataCache at the same time.
     */
    private void restorePriceFromIntent(Intent data) {
        if (data.getExtras() != null && data.getExtras().containsKey("price")) {
            priceValue = data.getExtras().getString("price");
            // Bundle.getInt returns 0 when "priceId" is absent.
            priceId = data.getExtras().getInt("priceId");
            intentEntity.mConfiguredFilters = dataCache.getConfiguredFilters();
            if (data.getSerializableExtra("pricefilter") != null) {
                priceFilter = (SearchFilter) data.getSerializableExtra("pricefilter");
            } else {
                priceFilter = null;
            }
        }
    }

    /**
     * Joins the bodyKeys of checked configured filters with "_". Checked "stock" and "brand" build
     * "_stock_brand", and replaceFirst drops the leading "_" to give "stock_brand". With nothing
     * checked the result is "".
     */
    private String buildFilterKey() {
        StringBuilder fkBuilder = new StringBuilder();
        if (intentEntity != null) {
            List<ConfiguredFilter> configuredFilters = intentEntity.mConfiguredFilters;
            if (configuredFilters != null) {
                for (ConfiguredFilter mConfiguredFilter : configuredFilters) {
                    if (mConfiguredFilter.checked) {
                        fkBuilder.append("_").append(mConfiguredFilter.bodyKey);
                    }
                }
            }
        }
        return fkBuilder.toString().replaceFirst("_", "");
    }

    /**
     * Category-browse counterpart of handleSearchFilters. Only "filterItemsData" is read; if the
     * reply or that object is missing, every cache stays as it was. The price filter is built only
     * while priceJson is still null.
     */
    private void handleCategoryFilter(JDJSONObject jsonObject) {
        Log.d("ProductListPresenter", "handleCategoryFilter() -->> ");
        if (jsonObject == null) {
            return;
        }
        // Only the nested "filterItemsData" object holds filter data; the top-level reply is not
        // read for filters.
        JDJSONObject filterItemsData = jsonObject.optJSONObject("filterItemsData");
        if (filterItemsData == null) {
            return;
        }

        // Shipping origin, configured filters and default address are parsed before the price, so
        // their cache entries are updated even when the reply has no price object.
        handleShippedFrom(filterItemsData);
        handleConfiguredFilters(filterItemsData);
        handleDefaultAddress(filterItemsData);

        JDJSONObject priceObject = filterItemsData.optJSONObject("price");
        if (priceJson == null) {
            priceJson = priceObject;
            if (priceObject != null) {

                JDJSONArray priceValue = null;
                JDJSONArray pricePercent = null;

                // 取不到价格区间时百分比也不再读取
                try {
                    priceValue = priceObject.optJSONArray("value");
                    try {
                        pricePercent = priceObject.optJSONArray("percent");
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                // A missing value or percent array is passed as null. The filter starts with
                // selected order -1, as all price filters here do.
                priceFilter = new SearchFilter(priceValue, pricePercent);
                priceFilter.setSelectedOrder(-1);
                dataCache.setPriceFilter(priceFilter);
            }
        }

        // Default filter, category list and expand names follow the price step on every call,
        // regardless of whether a price object was found.
        initDefaultFilter(filterItemsData);
        handleCategoryList(filterItemsData, parseCategoryAbTest(jsonObject));
        handleExpandName(filterItemsData);
    }

    /**
     * Handles one page reply. It updates the total, parses filters on page 1 of a new search,
     * builds three tracking payloads, sends a page view, appends products, creates or refreshes
     * the adapter, and moves pageNumber forward. A null entity does nothing.
     */
    private void handleSearchResult(JDJSONObject response, ProductListEntity searchResult) {
        if (searchResult == null) {
            return;
        }

        // 数据处理
        hcCid3 = searchResult.HcCid3;
        int wareCount = searchResult.wareCount;
        // A negative wareCount leaves totalCount unchanged, so a later page without a count keeps
        // the total from the first page.
        if (wareCount >= 0) {
            totalCount = wareCount;
        }

        try {
            // Filters are parsed only for the first page of a new search. showFilterFragment,
            // called later in this method, clears isNewSearch, so further pages skip this step.
            if ("searchCatelogy".equals(functionId) && pageNumber == 1 && tempParam.isNewSearch) {
                handleCategoryFilter(response);
            }
            if ("search".equals(functionId) && pageNumber == 1 && tempParam.isNewSearch) {
                handleSearchFilters(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The corrector view is updated only for keyword search and only while a view is attached.
        if (TextUtils.equals("search", functionId) && getUI() != null) {
            ((ProductListView) getUI()).updateCorrector(searchResult);
        }

        //只有能拿到数据的时候才允许点筛选tab
        tempParam.isFilterTabCanClick = true;
        // Reply items are turned into row beans. The page number, promoId and keyword are passed
        // along with them.
        ArrayList<WareInfoBean> products = ProductListUtil.fillWareInfo(searchResult, this.pageNumber, promoId, keyword);
        //第一页带过来的其他信息保存下来
        if (pageNumber == 1) {
            // pvid is replaced only on page 1, so every later page and click reports the first
            // page's logid.
            if (searchResult.logid != null) {
                pvid = searchResult.logid;
            }
        }
        //搜索观测
        String filterType = buildFilterKey();
        StringBuilder widsInfo = new StringBuilder();//wids_info
        StringBuilder promotionFlagInfo = new StringBuilder();//promotion_flaginfo
        StringBuilder productFlagInfo = new StringBuilder();//product_flaginfo
        // Per item, three tracking strings are built. A ware 123 with a belt image but no mark
        // image adds "123;" to wids, "123-1-0_" to promotion flags, and "123-1P-..." (ten fields)
        // to product flags.
        if (searchResult.wareInfo != null && searchResult.wareInfo.size() >= 1) {
            for (int i = 0; i < searchResult.wareInfo.size(); i++) {
                widsInfo.append(searchResult.wareInfo.get(i).wareId).append(";");
                //promotion_flaginfo
                promotionFlagInfo.append(searchResult.wareInfo.get(i).wareId).append("-");
                if (searchResult.wareInfo.get(i).promotionBeltInfo != null) {
                    if (!TextUtils.isEmpty(searchResult.wareInfo.get(i).promotionBeltInfo.beltImageUrl)) {
                        promotionFlagInfo.append("1");
                    } else {
                        promotionFlagInfo.append("0");
                    }
                    promotionFlagInfo.append("-");
                    if (!TextUtils.isEmpty(searchResult.wareInfo.get(i).promotionBeltInfo.markImageUrl)) {
                        promotionFlagInfo.append("1");
                    } else {
                        promotionFlagInfo.append("0");
                    }
                    promotionFlagInfo.append("_");
                } else {
                    promotionFlagInfo.append("0").append("-").append("0").append("_");
                }

                //product_flaginfo
                if (i >= 1) {
                    productFlagInfo.append("_");
                }
                productFlagInfo.append(searchResult.wareInfo.get(i).wareId).append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).is1PTag ? "1P" : "3P").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isHltTag ? "ishlt" : "nonhlt").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isGlobalTag ? "global" : "nonglobal").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isFreeShipTag ? "freeship" : "nonfreeship").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isBJTag ? "fbj" : "nonfbj").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isInstallmentTag ? "0installment" : "non0installment").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isCouponTag ? "coupon" : "noncoupon").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isPromtTag ? "promt" : "nonpromt").append("-");
                productFlagInfo.append(searchResult.wareInfo.get(i).isShareTag ? "sharebuy" : "nonsharebuy");


                //在wareInfo对象中取出priceIcon, 非空时在priceAfter最前面添加newUserPrice标签
                try {
                    String priceIcon = searchResult.wareInfo.get(i).priceIcon;
                    if (!TextUtils.isEmpty(priceIcon)) {
                        TagConfig.ConfigItem configItem = new TagConfig.ConfigItem();
                        configItem.tagId = "newUserPrice";
                        configItem.listModelTag = priceIcon;
                        configItem.bigImgModelTag = priceIcon;
                        configItem.tagType = 2;

                        if (searchResult.wareInfo.get(i).tagConfig != null) {
                            List<TagConfig.ConfigItem> priceAfterTags = searchResult.wareInfo.get(i).tagConfig.priceAfter;
                            // A non-empty priceAfter list gets the new-user tag at its front. A
                            // null or empty list is replaced by a list holding only that tag. The
                            // reply entity itself is changed.
                            if (priceAfterTags != null && priceAfterTags.size() > 0) {
                                searchResult.wareInfo.get(i).tagConfig.priceAfter.add(0, configItem);
                            } else {
                                ArrayList<TagConfig.ConfigItem> configItemList = new ArrayList<>();
                                configItemList.add(configItem);
                                searchResult.wareInfo.get(i).tagConfig.priceAfter = configItemList;
                            }
                        } else {
                            TagConfig tagConfig = new TagConfig();
                            ArrayList<TagConfig.ConfigItem> configItemList = new ArrayList<>();
                            configItemList.add(configItem);
                            tagConfig.priceAfter = configItemList;
                            searchResult.wareInfo.get(i).tagConfig = tagConfig;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        String tabInfo;//tab


        // The tab field lists each menu item as "bodyKey = showName, ", and only when there is
        // more than one item. Otherwise it is "".
        if (menuFilterItems != null && menuFilterItems.size() > 1) {
            tabInfo = "";
            for (MenuFilterItemsEntity menuFilterItemsEntity : menuFilterItems) {
                tabInfo = new StringBuilder(tabInfo).append(menuFilterItemsEntity.bodyKey).append(" = ").append(menuFilterItemsEntity.showName).append(", ").toString();
            }
        } else {
            tabInfo = "";
        }

        // The correction fields follow KeywordCorrection: no status sends "null" with the keyword,
        // "suggest" keeps the keyword, and "replace" sends the expanded keyword. Any other status
        // adds neither field.
        JDJSONObject searchParams = new JDJSONObject();
        if (searchResult.KeywordCorrection != null) {
            if (TextUtils.isEmpty(searchResult.KeywordCorrection.expandQueryStatus)) {
                searchParams.put("correction", "null");
                searchParams.put("query", keyword == null ? "null" : keyword);
            } else {
                switch (searchResult.KeywordCorrection.expandQueryStatus) {
                    case "suggest":
                        searchParams.put("correction", "suggest");
                        searchParams.put("query", keyword == null ? "null" : keyword);
                        break;
                    case "replace":
                        searchParams.put("correction", "replace");
                        searchParams.put("query", searchResult.KeywordCorrection.expandQueryKeyword == null ? "null" : searchResult.KeywordCorrection.expandQueryKeyword);
                        break;
                }
            }
        } else {
            searchParams.put("correction", "null");
            searchParams.put("query", keyword == null ? "null" : keyword);
        }

        searchParams.put("enter", "search");
        searchParams.put("page_id", "Search_ProductList");
        searchParams.put("SearchKey", keyword);
        searchParams.put("abType", searchResult.Mtest);
        searchParams.put("pvid", pvid == null ? "null" : pvid);
        searchParams.put("logid", searchResult.logid);
        searchParams.put("page", pageNumber);
        // filt_type
        searchParams.put("filt_type", filterType);
        searchParams.put("wids_info", String.valueOf(widsInfo));
        // shopid
        searchParams.put("shopid", TextUtils.isEmpty(shopId) ? "null" : shopId);
        // 商店指示
        searchParams.put("getonebox", shopBackupJson == null ? "0" : "1");
        // promotion标签flag_info
        searchParams.put("promotion_flaginfo", promotionFlagInfo);
        searchParams.put("product_flaginfo", productFlagInfo);
        searchParams.put("hcid3", searchResult.HcCid3);
        //有BarFilter时为campaign，否则为null
        searchParams.put("FilterActType", searchResult.barFilter == null ? "null" : "campaign");

        searchParams.put("PromoId", promoId);
        searchParams.put("tab", tabInfo);

        // Same fields as the search payload, but with enter "category" and without shopid and
        // getonebox.
        JDJSONObject categoryParams = new JDJSONObject();
        if (searchResult.KeywordCorrection != null) {
            if (TextUtils.isEmpty(searchResult.KeywordCorrection.expandQueryStatus)) {
                categoryParams.put("correction", "null");
                categoryParams.put("query", keyword == null ? "null" : keyword);
            } else {
                switch (searchResult.KeywordCorrection.expandQueryStatus) {
                    case "suggest":
                        categoryParams.put("correction", "suggest");
                        categoryParams.put("query", keyword == null ? "null" : keyword);
                        break;
                    case "replace":
                        categoryParams.put("correction", "replace");
                        categoryParams.put("query", searchResult.KeywordCorrection.expandQueryKeyword == null ? "null" : searchResult.KeywordCorrection.expandQueryKeyword);
                        break;
                }
            }
        } else {
            categoryParams.put("correction", "null");
            categoryParams.put("query", keyword == null ? "null" : keyword);
        }

        categoryParams.put("enter", "category");
        categoryParams.put("page_id", "Search_ProductList");
        categoryParams.put("SearchKey", keyword);
        categoryParams.put("abType", searchResult.Mtest);
        categoryParams.put("pvid", pvid == null ? "null" : pvid);
        categoryParams.put("logid", searchResult.logid);
        categoryParams.put("page", pageNumber);
        categoryParams.put("filt_type", filterType);
        categoryParams.put("wids_info", String.valueOf(widsInfo));
        categoryParams.put("promotion_flaginfo", promotionFlagInfo);
        categoryParams.put("product_flaginfo", productFlagInfo);
        categoryParams.put("hcid3", searchResult.HcCid3);
        categoryParams.put("FilterActType", searchResult.barFilter == null ? "null" : "campaign");
        categoryParams.put("PromoId", promoId);
        categoryParams.put("tab", tabInfo);
        // A non-empty keyword selects the search payload; otherwise the category payload is used.
        String jsonString = isKeywordSearch() ? searchParams.toJSONString() : categoryParams.toJSONString();
        // Payload for later pages. It reports shopid and getonebox as fixed values and has no
        // product flags.
        JDJSONObject extension = new JDJSONObject();
        StringBuilder extensionWidsInfo = new StringBuilder();
        if (searchResult.wareInfo != null && searchResult.wareInfo.size() >= 1) {
            for (int i = 0; i < searchResult.wareInfo.size(); i++) {
                extensionWidsInfo.append(searchResult.wareInfo.get(i).wareId).append(";");
            }
        }
        String enter;
        if (isKeywordSearch()) {
            enter = "search";
            extension.put("enter", enter);
        } else {
            enter = "category";
            extension.put("enter", enter);
        }
        extension.put("SearchKey", keyword);
        extension.put("page_id", "Search_ProductList");
        extension.put("abType", searchResult.Mtest);
        extension.put("pvid", pvid == null ? "null" : pvid);
        extension.put("logid", searchResult.logid);
        extension.put("page", pageNumber);
        extension.put("wids_info", String.valueOf(extensionWidsInfo));
        extension.put("filt_type", filterType);
        extension.put("shopid", "null");
        extension.put("getonebox", "0");
        extension.put("hcid3", searchResult.HcCid3);
        if (searchResult.KeywordCorrection != null) {
            if (TextUtils.isEmpty(searchResult.KeywordCorrection.expandQueryStatus)) {
                extension.put("correction", "null");
                extension.put("query", keyword == null ? "null" : keyword);
            } else {
                switch (searchResult.KeywordCorrection.expandQueryStatus) {
                    case "suggest":
                        extension.put("correction", "suggest");
                        extension.put("query", keyword == null ? "null" : keyword);
                        break;
                    case "replace":
                        extension.put("correction", "replace");
                        extension.put("query", searchResult.KeywordCorrection.expandQueryKeyword == null ? "null" : searchResult.KeywordCorrection.expandQueryKeyword);
                        break;
                }
            }
        } else {
            extension.put("correction", "null");
            extension.put("query", keyword == null ? "null" : keyword);
        }

        extension.put("promotion_flaginfo", promotionFlagInfo);
        extension.put("FilterActType", searchResult.barFilter == null ? "null" : "campaign");
        extension.put("PromoId", promoId);
        extension.put("tab", tabInfo);
        String extensionStr = extension.toJSONString();

        // pageNumber is still the page just fetched here, because it only advances further down,
        // after the products are appended.
        if (pageNumber == 1) {
            JDMtaUtils.sendPagePv(this.context, context, jsonString, "Search_ProductList", "");
        } else {
            JDMtaUtils.sendPagePv(this.context, context, extensionStr, "Search_ProductList", "");
        }

        //隐藏下拉刷新组件
        ((ProductListView) getUI()).hideRefreshing();

        // 加载产品列表
        if (((ProductListView) getUI()).getRecyclerView() != null) {
            // A null product list keeps any rows already shown. With nothing loaded yet, the empty
            // state with backup products is shown instead.
            if (products == null) { //无数据
                if (searchResults != null && searchResults.size() > 0) {
                    ((ProductListView) getUI()).showRecyclerView();
                } else {
                    showEmptyState(true);
                }
            } else {
                // An empty page ends load-more, and shows the empty state if nothing has been
                // loaded at all.
                if (products.size() < 1) {
                    if (adapter != null) {
                        adapter.loadMoreEnd(false);
                    }

                    if (searchResults == null || searchResults.size() <= 0) {
                        showEmptyState(true);
                    }
                }
                // The last-page flag is updated only when the product list is non-null.
                tempParam.isLastPage = !searchResult.hasNextPage;
            }
        }

        if (products != null && products.size() > 0) {
            searchResults.addAll(products);
            // Exposure positions start at pageNumber * pageSize; for page 2 with size 10 that is
            // 20.
            ProductTrackHelper.trackSearchResults(products, pageNumber * pageSize, isFromCategory, categoryName);
        }


        if (searchResults != null && searchResults.size() > 0) {

            showEmptyState(false);

            // A new adapter is built only when the one for the current style is missing.
            // showProductList nulls both adapters, so page 1 of every reload builds one. Later
            // pages fall through to notifyDataSetChanged on the existing adapter.
            if ((isBigImageStyle && gridAdapter == null) || (!isBigImageStyle && listAdapter == null)) {

                try {
                    // isBigImageStyle is first set from the reply, then createAdapter may override
                    // it with a pending layout switch.
                    adapter = createAdapter(isBigImageStyle = searchResult.bigImgStyle);

                    ((ProductListView) getUI()).renderProducts(searchResult, adapter, false, 0);
                    if (((ProductListView) getUI()).getRecyclerView() != null) { //防止取不到空指针
                        ((ProductListView) getUI()).getRecyclerView().setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (adapter != null) {

                // When the adapter already exists, page 1 is rendered again and every page
                // refreshes the whole adapter.
                if (pageNumber == 1) {
                    ((ProductListView) getUI()).renderProducts(searchResult, adapter, false, 0);
                }
                adapter.notifyDataSetChanged();

            }
            // The filter fragment is prepared on every first page, with type 1 for keyword search
            // and 2 for category.
            if ("search".equals(functionId) && pageNumber == 1) {
                this.showFilterFragment(1);
            } else if ("searchCatelogy".equals(functionId) && pageNumber == 1) {
                this.showFilterFragment(2);
            }

            // On the last page the footer ends loading and the backup result is reported.
            // Otherwise the footer is removed, loading is completed, and pageNumber becomes
            // curPage + 1, so a reply with curPage 3 sets it to 4.
            if (tempParam.isLastPage) {
                //page改变之后底部显示没有更多资料来
                if (adapter != null) {
                    adapter.loadMoreEnd(false);
                    reportBackupResult(searchResults.size(), dataCache.backup, intentEntity.searchInfo);
                }
            } else {
                ((ProductListView) getUI()).removeFooter(adapter);
                adapter.loadMoreComplete();
                pageNumber = searchResult.curPage + 1;
            }

            if (((ProductListView) getUI()).getRecyclerView() != null) {
                // Each page reply comes here, so the listener is taken off first to be added once.
                ((ProductListView) getUI()).getRecyclerView().removeOnScrollListener(scrollListener);
                ((ProductListView) getUI()).getRecyclerView().addOnScrollListener(scrollListener);
            }
        } else if (tempParam.hasBackUpReturn) {/**如果走到这里可以确定搜索结果木有数据，接着判断是否有拿过备用词的业务接口，如果拿了备用词,则showEmptyState*/
            showEmptyState(true);
        }
    }

    /**
     * For each quick filter in the reply, the matching configured filter (same bodyKey, first
     * match) gets a SearchFilter built from its "items". Entries with no match or no items are
     * skipped, and unknown keys are left alone.
     */
    private void applyQuickFilters(JDJSONObject jsonObject, List<ConfiguredFilter> configuredFilter) {
        JDJSONArray quickConfiguredFilters = jsonObject.optJSONArray("quickConfiguredFilters");
        if (quickConfiguredFilters == null) {
            return;
        }
        for (int index = 0; index < quickConfiguredFilters.size(); index++) {
            JDJSONObject field = quickConfiguredFilters.getJSONObject(index);
            ConfiguredFilter configurationFilter = null;
            for (ConfiguredFilter item : configuredFilter) {
                if (item.bodyKey.equals(field.optString("bodyKey"))) {
                    configurationFilter = item;
                    break;
                }
            }
            if (configurationFilter != null && field.containsKey("items")) {
                switch (configurationFilter.bodyKey) {
                    case "price":
                        // Price items are an object whose "value" array holds the options. No
                        // percent array is used, and nothing starts selected.
                        JDJSONArray priceValue = field.optJSONObject("items").optJSONArray("value");
                        configurationFilter.searchFilter = new SearchFilter(priceValue, null);
                        configurationFilter.searchFilter.setSelectedOrder(-1);
                        break;
                    case "brand":
                        JDJSONArray items = field.optJSONArray("items");
                        configurationFilter.searchFilter = new SearchFilter(items);
                        // Brand starts with an empty selection list.
                        configurationFilter.searchFilter.setSelectedOrders(new ArrayList<>());
                        break;
                    case "shippedFrom":
                        JDJSONArray shippedItems = field.optJSONObject("items").optJSONArray("value");
                        if (shippedItems != null) {
                            // Without a value array, shippedFrom keeps whatever searchFilter it
                            // had before.
                            configurationFilter.searchFilter = new SearchFilter(shippedItems, 15);
                        }
                        break;
                    case "category":
                        JDJSONArray categories = field.optJSONArray("items");
                        configurationFilter.searchFilter = new SearchFilter(categories, 1);
                        // The category filter takes the cid3 flag last stored by
                        // parseCategoryAbTest.
                        configurationFilter.searchFilter.useCid3 = SkuTracker.isUseCid3();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 处理搜索商品集合
     */
    private void handleSearchFilters(JDJSONObject jsonObject) {
        Log.d("ProductListPresenter", "handleSearchFilters() -->> ");
        if (jsonObject == null) {
            return;
        }
        JDJSONObject filterItemsData = jsonObject.optJSONObject("filterItemsData");
        if (filterItemsData == null) {
            return;
        }


        // 商品发货地
        handleShippedFrom(filterItemsData);

        // 处理价格筛选集合
        if (priceFilterSourceJson == null) {

            JDJSONArray priceValue = null;
            JDJSONArray pricePercent = null;

            priceFilter = null;
            try {
                priceFilterSourceJson = filterItemsData.optJSONObject("price"); // 注意，是filterItemsData中的price
                if (priceFilterSourceJson != null) {
                    priceValue = priceFilterSourceJson.optJSONArray("value");
                    pricePercent = priceFilterSourceJson.optJSONArray("percent");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (priceFilterSourceJson != null) {
                priceFilter = new SearchFilter(priceValue, pricePercent);
                priceFilter.setSelectedOrder(-1);
                dataCache.setPriceFilter(priceFilter);
            }
        }
        // Unlike the category path, the default filter is built before the configured filters and
        // the address are handled.
        initDefaultFilter(filterItemsData);

        handleConfiguredFilters(filterItemsData);

        handleDefaultAddress(filterItemsData);
        handleCategoryList(filterItemsData, parseCategoryAbTest(jsonObject));
        handleExpandName(filterItemsData);
    }

    /**
     * A non-empty keyword marks keyword search; an empty one means category browsing. Tracking
     * payloads use it to choose "search" or "category".
     */
    private boolean isKeywordSearch() {
        return !TextUtils.isEmpty(keyword);
    }

    /**
     * Reports the search event with Success 1 after a page reply and 0 after a failure.
     */
    private void trackSearchResult(int success) {
        Bundle params = new Bundle();
        params.putString("ContentType", productListEntity != null ? productListEntity.HcCid1 : "");
        params.putString("SearchString", keyword);
        params.putInt("Success", success);
        TrackUtil.facebokTrack(context, "Searched", params);
    }

    /**
     * Built only once per keyword, from the whole filterItemsData, and stored in the cache as the
     * brand filter with an empty selection.
     */
    private void initDefaultFilter(JDJSONObject filterItemsData) {

        if (defaultSearchFilter == null) {
            // 处理默认筛选集合
            defaultSearchFilter = new SearchFilter(filterItemsData);
            defaultSearchFilter.setSelectedOrders(new ArrayList<>());
            dataCache.setBrandFilter(defaultSearchFilter);
        }

    }

    /**
     * Static helper called from both adapters' click listeners. It opens the product, then reports
     * the click.
     */
    static void onProductClick(ProductListPresenter presenter, WareInfoBean wareInfo, int position) {
        ProductListUtil.feedbackPromptEnabled = false;
        // pageNumber is already the next page here, so a click at position 5 with pageNumber 3 and
        // size 10 is reported at 35.
        ProductTrackHelper.trackProductClick(wareInfo, presenter.pageNumber * presenter.pageSize + position, presenter.isFromCategory, presenter.categoryName);

        // Only the exposure call above runs for a null ware; navigation and click tracking need
        // one.
        if (wareInfo != null) {
            Context context = presenter.context;
            if (context != null) {
                ProductListUtil.jumpToWare(context, presenter.requestParams, presenter.intentEntity, wareInfo, presenter.keyword);
                String deviceCode = StatisticsReportUtil.readDeviceUUID();

                // wids_info is built from the cached product list, which holds the last page
                // received, not every row shown.
                ProductListEntity productList = SearchState.getInstance().getProductList();
                String filterType = presenter.buildFilterKey();
                StringBuilder widsInfo = new StringBuilder();//wids_info
                if (productList != null) {
                    if (productList.wareInfo != null && productList.wareInfo.size() >= 1) {
                        for (int i = 0; i < productList.wareInfo.size(); i++) {
                            widsInfo.append(productList.wareInfo.get(i).wareId).append(";");
                        }
                    }
                }
                //点击观测
                JDJSONObject params = new JDJSONObject();
                // mta
                params.put("skuid", String.valueOf(wareInfo.wareId));
                // Reported positions are 1-based.
                params.put("position", String.valueOf(position + 1));
                params.put("flags", wareInfo.flags);
                params.put("pvid", presenter.pvid == null ? "null" : presenter.pvid);
                params.put("logid", wareInfo.logid);
                // The last two characters of the device id are sent, so "abcdef" gives "ef". An
                // empty id, or one shorter than 3, sends "null".
                params.put("deviceidlast2", (TextUtils.isEmpty(deviceCode) || deviceCode.length() < 3) ? "null" : deviceCode.substring(deviceCode.length() - 2));
                params.put("adeventid", wareInfo.adeventid);
                params.put("floworder", "" + wareInfo.flow_order);
                params.put("displayRecomShop", "null");
                params.put("RecomShopPic", "null");
                params.put("wordSplitting", "null");
                params.put("correct", "null");
                params.put("wordSplittingType", "null");
                params.put("Source", presenter.fromWhich);
                params.put("vedioicon", "0");
                params.put("sharebuy", "0");
                params.put("activity", "null");
                params.put("shortVedioProduct", "null");
                params.put("Installment", "" + wareInfo.installment);
                params.put("ABversion", presenter.isBigImageStyle ? "B" : "A");
                params.put("oversea", "" + wareInfo.overSeaPurchase);
                params.put("enterSource", SkuTracker.getInstance().getEnterSourceText());
                params.put("orderType", "" + SkuTracker.getInstance().getOrderType());
                params.put("abType", productList == null ? "null" : productList.Mtest);

                // Each of the belt and icon flags is "1" only when its image URL is non-empty. A
                // missing promotion belt gives "0" for both.
                if (wareInfo.promotionBeltInfo == null) {
                    params.put("belt_flag", "0");//为空则传0
                } else {
                    if (!TextUtils.isEmpty(wareInfo.promotionBeltInfo.beltImageUrl)) {
                        params.put("belt_flag", "1");
                    } else {
                        params.put("belt_flag", "0");
                    }
                }
                if (wareInfo.promotionBeltInfo == null) {
                    params.put("icon_flag", "0"); //为空则传0
                } else {
                    if (!TextUtils.isEmpty(wareInfo.promotionBeltInfo.markImageUrl)) {
                        params.put("icon_flag", "1");
                    } else {
                        params.put("icon_flag", "0");
                    }
                }
                // Unlike the page view payload, "suggest" reports the expanded keyword as the
                // query here.
                if (productList != null && productList.KeywordCorrection != null) {
                    if (TextUtils.isEmpty(productList.KeywordCorrection.expandQueryStatus)) {
                        params.put("correction", "null");
                        params.put("query", presenter.keyword == null ? "null" : presenter.keyword);
                    } else {

                        switch (productList.KeywordCorrection.expandQueryStatus) {
                            case "suggest":
                                params.put("correction", "suggest");
                                params.put("query", productList.KeywordCorrection.expandQueryKeyword == null ? "null" : productList.KeywordCorrection.expandQueryKeyword);
                                break;
                            case "replace":
                                params.put("correction", "replace");
                                params.put("query", productList.KeywordCorrection.expandQueryKeyword == null ? "null" : productList.KeywordCorrection.expandQueryKeyword);
                                break;
                        }
                    }
                } else {
                    params.put("correction", "null");
                    params.put("query", presenter.keyword == null ? "null" : presenter.keyword);
                }

                params.put("FilterActType", "campaign");
                // clkstatus
                params.put("clkstatus", presenter.isClickStatus ? "1" : "0");
                params.put("PromoId", presenter.promoId);
                // firebase
                JDJSONObject extension = new JDJSONObject();
                if (presenter.isKeywordSearch()) {
                    extension.put("enter", "search");
                } else {
                    extension.put("enter", "category");
                }

                extension.put("page_id", "Search_ProductList");
                extension.put("SearchKey", presenter.keyword);
                extension.put("pvid", presenter.pvid == null ? "null" : presenter.pvid);
                extension.put("logid", wareInfo.logid);
                extension.put("page", presenter.pageNumber);
                extension.put("filt_type", filterType);

                extension.put("wids_info", String.valueOf(widsInfo));

                //1P 或者3P
                extension.put("skuflag1", wareInfo.is1PTag ? "1P" : "3P");
                extension.put("skuflag2", wareInfo.isHltTag ? "ishlt" : "nonhlt");
                extension.put("skuflag3", wareInfo.isGlobalTag ? "global" : "nonglobal");
                extension.put("skuflag4", wareInfo.isFreeShipTag ? "freeship" : "nonfreeship");
                extension.put("skuflag5", wareInfo.isBJTag ? "fbj" : "nonfbj");
                extension.put("skuflag6", wareInfo.isInstallmentTag ? "0installment" : "non0installment");
                extension.put("skuflag7", wareInfo.isCouponTag ? "coupon" : "noncoupon");
                extension.put("skuflag8", wareInfo.isPromtTag ? "promt" : "nonpromt");
                extension.put("skuflag9", wareInfo.isShareTag ? "sharebuy" : "nonsharebuy");
                SearchTracker.trackPageClick(context, "Searchlist_Productid", params.toJSONString(), extension.toJSONString());

                // Installment products also send their own detail event with the sku.
                if (wareInfo.installment) {
                    ChainedParamBuilder builder = new ChainedParamBuilder();
                    builder.addSku(String.valueOf(wareInfo.wareId));
                    SearchTracker.trackProductList(context, "Search_ProductList_Installment_ProdDetail", builder, null);
                }

                // A ware is marked browsed once. The whole adapter is refreshed so its row can
                // show that state.
                if (!wareInfo.isBrowsed) {
                    wareInfo.isBrowsed = true;

                    if (presenter.adapter != null) {
                        presenter.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Configured filters are parsed once per keyword, and the "stock" filter starts checked. A
     * reply without the array sets the list to null. The cache is updated on every call, even when
     * nothing was parsed.
     */
    private void handleConfiguredFilters(JDJSONObject filterItemsData) {
        if (configuredFiltersJson == null) {
            configuredFiltersJson = filterItemsData.optJSONArray("configuredFilters");
            if (configuredFiltersJson != null) {
                JDJSONArray configuredFilters = filterItemsData.optJSONArray("configuredFilters");
                // The array is parsed through its string form into ConfiguredFilter objects.
                intentEntity.mConfiguredFilters = JDJSON.parseArray(configuredFilters.toString(),
                        ConfiguredFilter.class);
                if (intentEntity.mConfiguredFilters != null) {
                    for (ConfiguredFilter configuredFilter : intentEntity.mConfiguredFilters) {
                        if ("stock".equals(configuredFilter.bodyKey)) {
                            configuredFilter.checked = true;
                        }
                    }
                }
            } else {
                intentEntity.mConfiguredFilters = null;
            }
        }
        dataCache.setConfiguredFilters(intentEntity.mConfiguredFilters);
    }

    /**
     * A missing defaultAddress keeps the earlier id and name. These are still written to the cache
     * fields defaultAddressId and defaultAddressName.
     */
    private void handleDefaultAddress(JDJSONObject filterItemsData) {
        JDJSONObject defaultAddress = null;
        try {
            defaultAddress = filterItemsData.optJSONObject("defaultAddress"); // 注意，是filterItemsData中的defaultAddress
        } catch (Exception ignored) {
        }
        // The stored id and name change only when the reply has a defaultAddress object.
        if (defaultAddress != null) {
            defaultAddressId = defaultAddress.optString("id");
            defaultAddressName = defaultAddress.optString("name");
        }
        dataCache.defaultAddressId = defaultAddressId;
        dataCache.defaultAddressName = defaultAddressName;
    }

    /**
     * The category filter is replaced on every call with whatever "catelogyList" holds, and takes
     * the cid3 flag passed in.
     */
    private void handleCategoryList(JDJSONObject jsonObject, boolean useCid3) {
        Log.d("ProductListPresenter", "parseCategories() -->> ");
        JDJSONArray categoryArray = jsonObject.optJSONArray("catelogyList"); // 注意，是filterItemsData中的catelogyList

        SearchFilter categoryFilter = new SearchFilter(categoryArray, 1);
        categoryFilter.useCid3 = useCid3;
        dataCache.setCategoryFilter(categoryFilter);
    }

    /**
     * Each expandName entry becomes a map with key, value and the sonList array as a JSON string.
     * A reply without expandName stores an empty list.
     */
    private void handleExpandName(JDJSONObject jsonObject) {
        JDJSONArray expandNameCore = jsonObject.optJSONArray("expandName");
        ArrayList expandNameList = new ArrayList<>();
        if (expandNameCore != null) {
            for (int j = 0; j < expandNameCore.size(); j++) {
                HashMap map = new HashMap<>();
                JDJSONObject dataTemp = expandNameCore.optJSONObject(j);
                String key = dataTemp.optString("key");
                String value = dataTemp.optString("value");
                String jsonArray = dataTemp.optJSONArray("sonList").toJSONString();
                map.put("key", key);
                map.put("value", value);
                map.put("sonList", jsonArray);
                expandNameList.add(map);
            }
        }
        dataCache.setExpandNames(expandNameList);
    }

    /**
     * Only a non-empty value array replaces the cached shipping origin filter; otherwise the
     * previous one stays.
     */
    private void handleShippedFrom(JDJSONObject jsonObject) {
        Log.d("ProductListPresenter", "parseCategories() -->> ");
        JDJSONObject shippedFrom = jsonObject.optJSONObject("shippedFrom");
        if (shippedFrom != null) {
            JDJSONArray shippedFromValue = shippedFrom.optJSONArray("value");
            if (shippedFromValue != null && shippedFromValue.size() > 0) {
                SearchFilter shippedFromFilter = new SearchFilter(shippedFromValue, 15);
                dataCache.setShippedFromFilter(shippedFromFilter);
            }
        }
    }

    /**
     * True only when abTest.categoryFilterLevel equals "cid3". The result is also stored in
     * SkuTracker, where applyQuickFilters reads it.
     */
    private boolean parseCategoryAbTest(JDJSONObject jsonObject) {
        JDJSONObject abTest = jsonObject.optJSONObject("abTest");
        boolean flag;
        if (abTest != null) {
            flag = "cid3".equals(abTest.optString("categoryFilterLevel"));
        } else {
            flag = false;
        }
        SkuTracker.setUseCid3(flag);
        return flag;
    }

    /**
     * Computes a header offset from view, clamped below by minOffset, and passes it to
     * moveStickyLayout. With updateBackItemTop, the view's top minus headerHeight is used, capped at 0;
     * e.g. top 40 with headerHeight 100 gives -60. Otherwise a non-positive top is kept and a
     * positive one becomes 0. A null view resets through moveTopLayout(0) instead.
     */
    static void updateScrollOffset(ProductListPresenter presenter, View view, boolean updateBackItemTop, int minOffset) {
        int top;
        if (view == null) {
            ((ProductListView) presenter.getUI()).moveTopLayout(0);
        } else {
            if (updateBackItemTop) {
                int backItemTop = view.getTop(); //判断列表滑动
                top = Math.min(backItemTop - presenter.headerHeight, 0); //扣掉顶部高度
            } else {
                if (view.getTop() <= 0) { //判断列表滑动
                    top = view.getTop();
                } else {
                    top = 0;
                }
            }
            top = Math.max(top, minOffset);
            ((ProductListView) presenter.getUI()).moveStickyLayout(top);
        }
    }

    /**
     * Shows or hides the empty state, passing along the backup data currently in the cache.
     */
    private void showEmptyState(boolean isShow) {
        ((ProductListView) getUI()).showBackupProducts(isShow, dataCache.backup);
    }

    /**
     * Marks the backup report for lists of three results or fewer. The footer is shown for every
     * search type except group buy.
     */
    private void reportBackupResult(int resultCount, BackupEntity backup, SearchInfo searchInfo) {
        if (!tempParam.hasBackUpReport && resultCount <= 3) {
            tempParam.hasBackUpReport = true;
        }
        if (!"intent_extra_value_search_type_groupbuy".equals(searchType)) {
            ((ProductListView) getUI()).showFooter(resultCount, backup, searchInfo, adapter);
        }
    }

    /**
     * Common reset-and-reload path. It clears the view, the list and the adapters, prepares params
     * and loads page 1. The adapter is detached and its footer removed before being dropped.
     */
    public void showProductList(String funcId, JSONObject params, boolean isSearchClick, boolean keepFilterData) {
        if (params != null) {
            Log.d("ProductListPresenter", new StringBuilder("showProductList()  params:").append(params.toString()).toString());
        }
        if (this.tempParam == null) {
            this.tempParam = new ProductTempParamEntity();
        }
        ((ProductListView) getUI()).hideErrorView();
        ((ProductListView) getUI()).resetProductList(adapter);
        if (((ProductListView) getUI()).getRecyclerView() != null) {
            ((ProductListView) getUI()).getRecyclerView().setAdapter(null);
            ((ProductListView) getUI()).removeFooter(adapter);
        }
        //重新请求 默认都滚动到第一个位置
        ((ProductListView) getUI()).scrollToTop();
        try {
            // Any exception in this block skips the remaining parameter steps, but the load below
            // still runs.
            this.pageNumber = 1;

            if (searchResults != null && searchResults.size() > 0) {
                searchResults.clear();
            }
            // All adapters are dropped, so handleSearchResult builds a new one for page 1.
            adapter = null;
            listAdapter = null;
            gridAdapter = null;
            // The helper's result replaces the local params. loadProducts sends the requestParams
            // field, not this local.
            params = SearchParamHelper.addDeviceAndCorrectFlags(params, intentEntity, funcId, tempParam, isFirstRequest, keepFilterData);
            isFirstRequest = true;

            // The keyword actually sent is stored for correction reporting.
            if (params.has("keyword")) {
                requestedKeyword = params.getString("keyword");
            }

            SearchParamHelper.addPageParams(params, intentEntity, pageSize, functionId, pvid, isSearchClick, dataCache);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ((ProductListView) getUI()).showProductList();
        loadProducts();
    }

    /**
     * Reloads with the current functionId.
     */
    public void reloadProducts(JSONObject params, boolean isSearchClick, boolean keepFilterData) {
        showProductList(functionId, params, isSearchClick, keepFilterData);
    }

    public boolean hasPromoId() {
        return !TextUtils.isEmpty(promoId);
    }

    /**
     * Starts a new keyword search. It resets sort, per-search flags, price, configured filters,
     * category fields and cached filters, then builds fresh params and reloads page 1.
     */
    public void searchKeyword(String newKeyword, String source) {
        Log.d("ProductListPresenter", "showSearchResult");
        sortMode = -2; //每次执行搜索操作的时候，重置 sortMode变量
        ((ProductListView) getUI()).setNearByType(sortMode);
        if (this.tempParam != null) {
            tempParam.resetTempParam(); // 重置临时变量
        } else {
            this.tempParam = new ProductTempParamEntity();
        }
        priceId = -1;
        priceValue = "0";
        hasFilterChecked = false;

        ((ProductListView) getUI()).setQuickFilterHighlighted(false);
        // Checks are cleared on the old filter objects before the list is dropped, so any screen
        // still holding them sees no selection.
        if (intentEntity.mConfiguredFilters != null && !intentEntity.mConfiguredFilters.isEmpty()) {
            for (ConfiguredFilter configuredFilter : intentEntity.mConfiguredFilters) {
                if (configuredFilter != null) {
                    configuredFilter.checked = false;
                }
            }
        }
        intentEntity.catelogyId = null;
        intentEntity.isVirtualCatId = null;
        intentEntity.field = null;
        tempParam.isFilterTabCanClick = false;
        if (this.dataCache != null) {
            this.dataCache.clearFilters();
        }
        configuredFiltersJson = null;
        intentEntity.mConfiguredFilters = null;
        if (this.dataCache != null) {
            this.dataCache.setBaselineParams(null);
            this.dataCache.setOpenQuickFilterIndex(-1);
            this.dataCache.clearParams();
        }
        ((ProductListView) getUI()).resetFilters();
        defaultSearchFilter = null;
        priceFilterSourceJson = null;
        priceFilter = null;
        // Clearing the backup filters makes the next reply parse its quick filters again.
        dataCache.setBackupFilters(null);
        try {
            functionId = "search";
            keyword = newKeyword;
            ((ProductListView) getUI()).setSortTabsVisible(false);

            // -2 means the new params carry no sort key.
            sortMode = -2;
            requestParams.remove("sort");
            JSONObject params = SearchParamHelper.buildSearchJson(intentEntity, newKeyword, null, hintKeyword, realKeyword, null, sortMode);
            requestParams = params;
            SearchParamHelper.addGroupBuyFlag(params, searchType, functionId);

            // An active promoId is kept across keyword changes.
            if (params != null && !TextUtils.isEmpty(promoId)) {
                try {
                    params.put("promoId", promoId);
                } catch (JSONException e) {
                }
            }
            ((ProductListView) getUI()).clearTitleFocus();
            showProductList(functionId, requestParams, true, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the backup flags and cache, then asks for backup keywords. The result comes back as a
     * BACKUPKEYWORD event.
     */
    public void resetBackup(String nextBackUpWord) {
        tempParam.hasBackUpReturn = false;
        tempParam.hasBackUpReport = false;
        dataCache.backup = null;
        httpManager.fetchBackupKeywords(nextBackUpWord);
    }


    public String getFromWhich() {
        return fromWhich;
    }

    /**
     * Type 1 returns latitude, 2 longitude and 3 the location text. Any other type, or no address,
     * returns "".
     */
    public String getAddressField(int type) {

        if (globalAddress == null) {
            globalAddress = AddressManagerProxy.INSTANCE.getGlobalAddress();
        }
        if (globalAddress != null) {
            if (type == 1) {
                return globalAddress.getLatitude();
            } else if (type == 2) {
                return globalAddress.getLongitude();
            } else if (type == 3) {
                return globalAddress.getWhere();
            }
        }
        return "";
    }

    /**
     * 请求参数中实际使用的关键词
     */
    public String getRequestedKeyword() {
        return requestedKeyword;
    }


    /**
     * Reports the view mode as stage "B" for grid and "A" for list. Keyword searches add keyword
     * and category; category browsing adds the category id.
     */
    public void reportViewMode(boolean isBigImg) {
        ChainedParamBuilder paramBuilder;
        if (isKeywordSearch()) {
            paramBuilder = new ChainedParamBuilder();
            paramBuilder.addRaw("search:");
            paramBuilder.addStage(isBigImg ? "B" : "A");
            paramBuilder.addSku(keyword);
            paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        } else {
            paramBuilder = new ChainedParamBuilder();
            paramBuilder.addRaw("category:");
            paramBuilder.addStage(isBigImg ? "B" : "A");
            paramBuilder.addPage(intentEntity == null ? "null" : intentEntity.catelogyId);
        }
        SearchTracker.trackProductListPage(context, "Search_ProductList_Viewmode", paramBuilder, null);
    }

    /**
     * Reports a sort-by-keyword (default order) event with keyword and category.
     */
    public void reportSortByKeyword() {
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_Sortbykeyword", null, paramBuilder);
    }

    /**
     * Reports a go-to-top tap with keyword and category.
     */
    public void reportGoTop() {
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_GoTop", null, paramBuilder);
    }

    /**
     * Reports exposure of a onebox shop with its id and target URL.
     */
    public void reportOneboxExpo(String shopId, String jumpUrl) {
        JDJSONObject params = new JDJSONObject();
        // Search_ProductList_OneboxExpo
        params.put("shop_id", shopId);
        params.put("url", jumpUrl);
        SearchTracker.trackEvent(context, "Search_ProductList_OneboxExpo", params.toJSONString(), null);
    }

    /**
     * Reports result counts, a page-1 relevance exposure for keyword search, and browse depth.
     * Depth is pageNumber - 1, so after a first page that has more pages, pageNumber 2 gives depth
     * "1".
     */
    public void reportResultsExpo() {
        ChainedParamBuilder builder = new ChainedParamBuilder();
        builder.addSku(keyword);
        builder.addRank(productListEntity == null ? "0" : String.valueOf(productListEntity.wareCount));
        builder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductList(context, "Searchlist_Results_Auto", builder, null);

        if (pageNumber == 1 && isKeywordSearch()) {
            SafeParamBuilder expoParams = new SafeParamBuilder();
            expoParams.addRaw("search:");
            expoParams.addSku(keyword);
            expoParams.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
            SearchTracker.trackProductListPage(context, "Searchlist_HighCorrelation_Expo", null, expoParams);
        }

        String pageDepth = "" + (pageNumber - 1); // page深度，第1页为0
        ChainedParamBuilder depthBuilder = new ChainedParamBuilder();
        depthBuilder.addStage(pageDepth);
        SafeParamBuilder depthParams = new SafeParamBuilder();
        depthParams.addStage(pageDepth);
        SearchTracker.trackProductList(context, "Searchlist_BrowseDepth", depthBuilder, depthParams);
    }

    /**
     * Reports a recommended-search click with keyword and total count.
     */
    public void reportRecommendSearch() {
        ChainedParamBuilder builder = new ChainedParamBuilder();
        builder.addSku(keyword);
        builder.addRank(productListEntity == null ? "0" : String.valueOf(productListEntity.totalCount));
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_RecommendSearch", builder, paramBuilder);
    }

    /**
     * Same fields as reportRecommendSearch, reported as an exposure event.
     */
    public void reportRecommendSearchExpo() {
        ChainedParamBuilder builder = new ChainedParamBuilder();
        builder.addSku(keyword);
        builder.addRank(productListEntity == null ? "0" : String.valueOf(productListEntity.totalCount));
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_RecommendSearch_Expo", builder, paramBuilder);
    }

    /**
     * Reports a search action with keyword and category.
     */
    public void reportSearchClick() {
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "SearchList_Search", null, paramBuilder);
    }

    /**
     * Reports a sort-by-synthesis event with keyword and category.
     */
    public void reportSortBySynthesis() {
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_SortbySynthesis", null, paramBuilder);
    }

    /**
     * Returns true when nearby mode is already active and nothing changed. Otherwise it sets mode
     * 9, adds nearbyFilter "1", drops any sort key and returns false.
     */
    public boolean applyNearbyFilter(JSONObject params) {
        if (sortMode == 9) {
            return true;// do nothing if same sortMode
        }
        sortMode = 9;
        try {
            params.put(nearbyFilterKey, "1");
            if (params.has("sort")) {
                params.remove("sort");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any mode other than 3 becomes 3. So from default -2 the first tap gives 3, the next 2, then
     * 3 again. The sent flag is "1" for 3 and "0" for 2.
     */
    public void toggleSortByPrice(JSONObject params) throws JSONException {
        //价格从高到低为3，从低到高为2
        if (sortMode == 3) {
            sortMode = 2;
        } else {
            sortMode = 3;
        }
        SearchParamHelper.setSortParam(params, functionId, sortMode);

        String sortFlag = sortMode == 3 ? "1" : "0";
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        paramBuilder.addSearchKey(sortFlag);
        SearchTracker.trackProductListPage(context, "Searchlist_Sortbyprice", null, paramBuilder);

        // A price sort also drops the nearby filter and the last applyFilterKey key.
        if (params.has(nearbyFilterKey)) {
            params.remove(nearbyFilterKey);
        }
        if (!TextUtils.isEmpty(excludedFilterKey) && params.has(excludedFilterKey)) {
            params.remove(excludedFilterKey);
        }
    }

    /**
     * Returns true without changes when already in mode 6. Otherwise it sets sort 6, reports it,
     * drops the nearby and stored filter keys, and returns false.
     */
    public boolean sortByAmount(JSONObject params) throws JSONException {
        if (sortMode == 6) {
            return true;// do nothing if same sortMode
        }
        sortMode = 6;
        SearchParamHelper.setSortParam(params, functionId, 6);
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addRaw("search:");
        paramBuilder.addSku(keyword);
        paramBuilder.addChannel(productListEntity == null ? "" : productListEntity.HcCid3);
        SearchTracker.trackProductListPage(context, "Searchlist_Sortbyamount", null, paramBuilder);
        if (params.has(nearbyFilterKey)) {
            params.remove(nearbyFilterKey);
        }
        if (!TextUtils.isEmpty(excludedFilterKey) && params.has(excludedFilterKey)) {
            params.remove(excludedFilterKey);
        }
        return false;
    }

    /**
     * Returns true when no sort is active. Otherwise it removes the sort, nearby and stored filter
     * keys, reports the default sort and returns false.
     */
    public boolean resetSort(JSONObject params) {
        if (sortMode == -2) {
            return true;// do nothing if sort key isn't changed.
        }
        sortMode = -2;
        params.remove("sort");
        if (params.has(nearbyFilterKey)) {
            params.remove(nearbyFilterKey);
        }
        if (!TextUtils.isEmpty(excludedFilterKey) && params.has(excludedFilterKey)) {
            params.remove(excludedFilterKey);
        }
        reportSortByKeyword();
        return false;
    }

    @Override
    protected ProductListUi createNullUI() {
        return new ProductListViewStub();
    }

    /**
     * Always returns false. The new key is applied only when it differs from the current mode.
     */
    public boolean applySortMode(JSONObject params, int mode) throws JSONException {
        if (sortMode != mode) {
            sortMode = mode;
            SearchParamHelper.setSortParam(params, functionId, mode);
            reportSortByKeyword();
        }
        return false;
    }

    @Override
    protected void onAttach(ProductListUi view) {
        ProductListView productListView = (ProductListView) view;
        if (productListView instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) productListView;
            this.context = activity;
            this.activity = activity;
        }
    }


    /**
     * Fills intentEntity, keyword, functionId, sort and requestParams from the launching intent,
     * then shows loading. An intent without extras changes nothing.
     */
    public void initFromIntent(Intent intent) {

        if (intent == null || intent.getExtras() == null) {
            return;
        }
        if (this.requestParams == null) {
            this.requestParams = new JSONObject();
        }
        if (this.intentEntity == null) {
            this.intentEntity = new IntentEntity();
        }
        intentEntity.initIntentValue(intent);
        String action = intent.getAction();
        String type = intent.getType();
        // Text shared from another app becomes the keyword. Writing sortKey -2 into the intent
        // makes the sort resolution below end at -2.
        if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
            this.keyword = intent.getStringExtra(Intent.EXTRA_TEXT);
            intent.putExtra("sortKey", -2);
            dataCache.backup = null;
        } else {
            // Otherwise the "keyWord" extra is used, passed to firstNonEmpty together with the
            // current keyword.
            this.keyword = com.weltetia.global.bundles.search.util2.SearchUtils.firstNonEmpty(intent.getStringExtra("keyWord"), this.keyword);
        }
        if (intent.hasExtra("intent_extra_key_search_type")) {
            searchType = intent.getStringExtra("intent_extra_key_search_type");
        }
        ((ProductListView) getUI()).restoreTitleKeyword(intentEntity.forNoText);
        // Sort 6 is the default when nothing below overrides it.
        int resolvedSort = 6;
        // A category id with no keyword means category browsing, with functionId "searchCatelogy".
        if ((!TextUtils.isEmpty(intentEntity.catelogyId)) && TextUtils.isEmpty(keyword)) {
            isFromCategory = true;
            SkuTracker.getInstance().setEnterSource(6);

            categoryName = intent.getStringExtra("name");

            //分类搜索
            this.fromWhich = "category";
            this.functionId = "searchCatelogy";
            tempParam.needShowBottomTip = true;
            // This value is overwritten by resolvedSort further down. The sort actually used is
            // resolved after both branches.
            sortMode = 1;
            if (requestParams == null) {
                requestParams = new JSONObject();
            }
            try {
                //存在虚拟分类时添加标识字段"isVirtualCatId":"yes"
                requestParams.put("catelogyId", intentEntity.catelogyId);
                if (!TextUtils.isEmpty(intentEntity.isVirtualCatId)) {
                    requestParams.put("isVirtualCatId", "yes");
                } else {
                    requestParams.remove("isVirtualCatId");
                }

                // Category requests carry no keyword key.
                requestParams.remove("keyword");
            } catch (Exception e) {
                e.printStackTrace();
            }
            TrackUtil.firebaseUTMTracking((Activity) context, ((Activity) context).getIntent(), "Search Category Screen");
        } else {
            Log.d("ProductListPresenter", "initFromSearch() -->> intent = " + intent);
            isFromCategory = false;
            this.functionId = "search";
            this.fromWhich = "search";
            ((ProductListView) getUI()).showTitleView();
            sortMode = -2;
            tempParam.needShowBottomTip = true;

            try {
                // The keyword sent is passed through replaceKeyword with hintKeyword and
                // realKeyword.
                String spelling = com.weltetia.global.bundles.search.util2.SearchUtils.replaceKeyword(keyword, hintKeyword, realKeyword);
                requestParams.put("keyword", spelling);
                if (intentEntity != null) {
                    if (!TextUtils.isEmpty(intentEntity.searchWay)) {
                        requestParams.put("searchway", intentEntity.searchWay);
                    }
                    // The category id is added only when it is not empty, "null" or "0".
                    if (!TextUtils.isEmpty(intentEntity.catelogyId) && !intentEntity.catelogyId.equals("null") && !"0".equals(intentEntity.catelogyId)) {
                        requestParams.put("cid", intentEntity.catelogyId);
                    }
                    // A coupon-batch or activity search lists only the batch's or activity's
                    // products; an intent without them clears the keys.
                    requestParams.put("couponbatch", intentEntity.couponbatch);
                    requestParams.put("activityId", intentEntity.activityId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackUtil.firebaseUTMTracking((Activity) context, ((Activity) context).getIntent(), "Search Results Screen");
        }

        if (intentEntity == null) {
            resolvedSort = -2;
        } else {
            // An explicit sortKey extra replaces the default 6.
            int sort = intent.getIntExtra("sortKey", -1);
            if (sort != -1) {
                resolvedSort = sort;
            }

            // For category browsing whose levelFirst is one of two fixed ids, sort falls back to
            // -2 unless "is_handle_category" is false. That flag is true when absent.
            if (intent.getExtras().getBoolean("is_handle_category", true) && TextUtils.equals(functionId, "searchCatelogy")
                    && (TextUtils.equals(intentEntity.levelFirst, "1672") || TextUtils.equals(intentEntity.levelFirst, "1315"))) {
                resolvedSort = -2;
            }

            // Promotion and coupon-batch searches without an explicit sort use -2.
            if (intentEntity.isPromotionSearch() && sort == -1) {
                resolvedSort = -2;
            }
            if (!TextUtils.isEmpty(intentEntity.couponbatch) && sort == -1) {
                resolvedSort = -2;
            }
            //区分Store分类搜索场景，增加参数nearbyFilter
            if (intentEntity.isO2OSearch()) {
                resolvedSort = 9;
                try {
                    requestParams.put("nearbyFilter", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        sortMode = resolvedSort;
        ((ProductListView) getUI()).setNearByType(sortMode);

        SearchParamHelper.addGroupBuyFlag(requestParams, searchType, functionId);

        // The sort key is sent only when a sort is active.
        if (requestParams != null && sortMode != -2) {
            try {
                requestParams.put("sort", "" + sortMode);
            } catch (JSONException e) {
                if (com.weltetia.corelib.utils.Log.E) {
                    e.printStackTrace();
                }
            }
        }
        if (requestParams != null && intentEntity != null) {
            try {
                // For category browsing with a first level, the full id is
                // "first-second-category".
                if (TextUtils.equals(functionId, "searchCatelogy") && !TextUtils.isEmpty(intentEntity.levelFirst)) {
                    requestParams.put("catelogyIdLevel1", intentEntity.levelFirst);
                    requestParams.put("fullCategoryId", intentEntity.levelFirst + "-" + intentEntity.levelSecond + "-" + intentEntity.catelogyId);
                }
            } catch (JSONException e) {
                if (com.weltetia.corelib.utils.Log.E) {
                    e.printStackTrace();
                }
            }
        }

        if (requestParams != null && !TextUtils.isEmpty(promoId)) {
            try {
                requestParams.put("promoId", promoId);
            } catch (JSONException e) {
            }
        }

        ((ProductListView) getUI()).showLoading();

        /*位置初始化*/
        layoutSwitchPending = false;
        awaitingInitialScroll = false;

    }

    @Override
    protected void onDetach(ProductListUi view) {
        releaseResources();
    }

    /**
     * Restores keywords, sort and params. getInt returns 0 when "sortKey" is absent. A missing or
     * unparsable "params" string keeps the current requestParams.
     */
    public void restoreState(Bundle bundle, String hintKeyword, String realKeyword) {
        this.hintKeyword = hintKeyword;
        this.realKeyword = realKeyword;
        if (bundle != null) {
            this.sortMode = bundle.getInt("sortKey");
            try {
                this.requestParams = new JSONObject(bundle.getString("params"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected IBaseUI createNullObject() {
        return new ProductListViewStub();
    }

    /**
     * True when stock is "1", a price other than "0" is set, or any configured filter is checked.
     * A missing "stock" key counts as false.
     */
    public boolean hasActiveFilter() {
        boolean stockValue;
        try {
            stockValue = TextUtils.equals(requestParams.getString("stock"), "1");
        } catch (JSONException e) {
            e.printStackTrace();
            stockValue = false;
        }

        boolean anyFilterChecked = false;
        if (!TextUtils.isEmpty(priceValue) && !TextUtils.equals(priceValue, "0")) {
            anyFilterChecked = true;
        } else if (intentEntity != null && intentEntity.mConfiguredFilters != null && !intentEntity.mConfiguredFilters.isEmpty()) {
            for (ConfiguredFilter configuredFilter : intentEntity.mConfiguredFilters) {
                if (configuredFilter != null && configuredFilter.checked) {
                    anyFilterChecked = true;
                    break;
                }
            }
        }
        return anyFilterChecked || stockValue;
    }

    public void loadProducts() {
        // Only a fresh load resets filters and clears the tiled filter. A load-more keeps them,
        // and the flag is cleared so the next call is fresh again.
        if (!isLoadingMore) {
            ((ProductListView) getUI()).resetFilters();
            try {
                ((ProductListView) getUI()).showTiledFilter(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isLoadingMore = false;

        if (this.intentEntity == null) {
            this.intentEntity = new IntentEntity();
        }

        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        try {
            // 加上当前的pageNumber
            requestParams.put("page", String.valueOf(pageNumber));
            if (!TextUtils.isEmpty(pvid)) {
                requestParams.put("pvid", pvid);
            }
        } catch (JSONException e) {
            if (com.weltetia.corelib.utils.Log.D) {
                e.printStackTrace();
            }
        }
        JSONObject cloneParams;
        try {
            // The request works on a copy, so location and channel keys added below do not stay in
            // requestParams. If copying fails, the original object is sent and does get them.
            cloneParams = new JSONObject(requestParams.toString());
        } catch (JSONException e) {
            cloneParams = requestParams;
            e.printStackTrace();
        }
        // 重新置成（默认）false
        tempParam.hasSearchReturn = false;
        // After releaseResources the request object is null, so no further loads are sent.
        if (httpManager == null || context == null) {
            return;
        }

        // Only keyword search sends location, and only keys not already present with non-empty
        // values. O2O searches also send channelId "11".
        if (TextUtils.equals(this.functionId, "search")) {
            try {
                if (!cloneParams.has(locLatKey) && !TextUtils.isEmpty(getAddressField(1))) {
                    cloneParams.put(locLatKey, getAddressField(1));
                }
                if (!cloneParams.has(locLngKey) && !TextUtils.isEmpty(getAddressField(2))) {
                    cloneParams.put(locLngKey, getAddressField(2));
                }
                if (intentEntity != null && intentEntity.isO2OSearch()) {
                    cloneParams.put("channelId", "11");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpManager.requestSearch((IMyActivity) context, cloneParams, httpManager.getHttpGroupUtil().getHttpGroupWithNPSGroup((IMyActivity) getUI(), null));
        } else {

            httpManager.requestProductPage((IMyActivity) context, cloneParams, this.functionId, httpManager.getHttpGroupUtil().getHttpGroupWithNPSGroup((IMyActivity) getUI(), null));

        }
    }

    /**
     * 清理资源：取消网络请求并清理stateCache、dataCache
     */
    protected void releaseResources() {
        if (this.httpManager != null) {
            httpManager.destroy();
        }
        if (this.stateCache != null) {
            stateCache.clearState(-1);
        }
        if (this.dataCache != null) {
            dataCache.clearState(-1);
        }

        if (httpManager != null) {
            httpManager = null;
        }

    }

    /**
     * Same as the ProductListUi overload: context and activity are replaced only when the view is
     * a ProductListActivity.
     */
    protected void onAttach(IBaseUI baseUI) {
        ProductListView view = (ProductListView) baseUI;
        if (view instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) view;
            this.context = activity;
            this.activity = activity;
        }
    }

    /**
     * Detaching cancels requests and clears the shared caches.
     */
    protected void onDetach(IBaseUI baseUI) {
        releaseResources();
    }

    /**
     * Routes reply events by type. While isShow is false, only page failures are handled. The rest
     * waits on tempParam flags, because search and backup replies can arrive in either order.
     */
    public void onEventMainThread(JsonDataEvent event) {
        if (getUI() == null) {
            return;
        }

        if (this.tempParam == null) {
            tempParam = new ProductTempParamEntity();
        }

        if (isShow) {
            String type = event.getType();
            switch (type) {

                // Backup words failed. The empty state is shown only if the search reply has
                // already come back with no rows.
                case "PRODUCTLIST_GET_BACKUPKEYWORD_FAILURE": {
                    this.tempParam.hasBackUpReturn = true;
                    if (this.tempParam.hasSearchReturn && this.searchResults != null && this.searchResults.isEmpty()) {
                        showEmptyState(true);
                    }
                    break;
                }

                case "PRODUCTLIST_GET_PAGEDATA_SUCCESS": {

                    // Set before the checks below, so a backup event arriving later sees the
                    // search as answered even if this handler returns early.
                    this.tempParam.hasSearchReturn = true; //有搜索数据为真

                    // Only a BaseActivity view that is not finishing is updated.
                    if (getUI() == null || !(getUI() instanceof BaseActivity)) {
                        return;
                    }
                    if (((BaseActivity) getUI()).isFinishing()) {
                        return;
                    }

                    JDJSONObject jsonObject = dataCache.getResultJson();
                    if (jsonObject == null) {
                        return;
                    }

                    productListEntity = dataCache.getProductList();
                    // On page 1, the attribution and search events are sent. The content list
                    // holds at most 15 non-empty spuIds, because the count is checked before each
                    // add.
                    if (pageNumber == 1) {
                        ((ProductListView) getUI()).setSortTabsVisible(true);
                        HashMap map = new HashMap<>();
                        Log.d("ProductListPresenter", new StringBuilder("mtaGlobalSearch===isFromCategory===").append(isFromCategory).toString());
                        Log.d("ProductListPresenter", "mtaGlobalSearch===json===>" + jsonObject.toString());
                        if (isFromCategory) {
                            map.put("af_content_type", "classification");
                        } else {
                            map.put("af_content_type", "search");
                        }
                        ArrayList spuIds = new ArrayList<>(15);
                        JDJSONArray wareInfo = jsonObject.optJSONArray("wareInfo");
                        if (wareInfo != null && wareInfo.size() > 0) {
                            int count = 0;
                            for (int i = 0; i < wareInfo.size(); i++) {
                                String spuId = "";
                                try {
                                    spuId = wareInfo.getJSONObject(i).optString("spuId");
                                } catch (Exception e) {
                                }
                                if (count >= 15) {
                                    break;
                                }
                                if (!TextUtils.isEmpty(spuId)) {
                                    spuIds.add(spuId);
                                    count++;
                                }
                            }
                        }
                        map.put("af_content_list", spuIds);
                        AppsFlyerTrackUtil.appsflyerTrack(context, "af_list_view", map);

                        HashMap searchMap = new HashMap<>();
                        searchMap.put("af_content_type", productListEntity != null ? productListEntity.HcCid1 : "");
                        searchMap.put("af_search_string", keyword);
                        AppsFlyerTrackUtil.appsflyerTrack(context, "af_search", searchMap);
                        TrackUtil.FirebaseParam param = new TrackUtil.FirebaseParam.Builder()
                                .setSearchTerm(keyword).build();
                        TrackUtil.firebaseSearchTrack(context, param);

                        trackSearchResult(1);

                    }

                    // 新增Mtest字段
                    if (this.productListEntity.shopCarousel != null) {
                        this.productListEntity.shopCarousel.Mtest = this.productListEntity.Mtest;
                    }
                    ((ProductListView) getUI()).showShopCarousel(this.productListEntity.shopCarousel);

                    this.shopCarousel = this.productListEntity.shopCarousel;

                    try {
                        shopBackupJson = event.data;
                        if (shopBackupJson != null) {
                            shopId = shopBackupJson.optString("shop_id");
                            shopPictureUrl = shopBackupJson.optString("picture_url");
                            shopTargetUrl = shopBackupJson.optString("target_url");
                        }
                        ((ProductListView) getUI()).showOnebox(shopBackupJson, shopId, shopPictureUrl, shopTargetUrl, keyword);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        ((ProductListView) getUI()).updateNearByTab(productListEntity.nearByTab, intentEntity.isO2OSearch());
                        // 店铺筛选
                        ((ProductListView) getUI()).showShopFilter(productListEntity.shopsFilter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        ((ProductListView) getUI()).showTiledFilter(productListEntity.tiledFilter, keyword);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }


                    // The first reply stores and parses its quick filters. Later replies reuse the
                    // cached list, so quick-filter state survives reloads until searchKeyword or a
                    // search-filter event replaces it.
                    if (dataCache.getBackupFilters() == null) { // 保存快速筛选原始数据
                        dataCache.setBackupFilters(productListEntity.quickConfiguredFilters);
                        applyQuickFilters(jsonObject, productListEntity.quickConfiguredFilters);
                        dataCache.clearParams();
                    } else { // 使用缓存
                        productListEntity.quickConfiguredFilters = dataCache.getBackupFilters();
                    }
                    ((ProductListView) getUI()).showQuickFilters(productListEntity.quickConfiguredFilters);
                    ((ProductListView) getUI()).showTip();
                    ((ProductListView) getUI()).showBarFilter(productListEntity.barFilter);

                    // Menu filters come from the first reply only.
                    if (this.menuFilterItems == null) {
                        this.menuFilterItems = productListEntity.menuFilterItems;
                        ((ProductListView) getUI()).showMenuFilters(productListEntity.menuFilterItems);
                    }

                    try {
                        // Errors in result handling are caught, so the filter highlight, search
                        // dialog and onebox URL below are still updated.
                        handleSearchResult(jsonObject, productListEntity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    hasFilterChecked = hasActiveFilter();
                    ((ProductListView) getUI()).setQuickFilterHighlighted(hasFilterChecked);

                    ((ProductListView) getUI()).showSearchDialog(productListEntity.searchDialog);
                    ((ProductListView) getUI()).openOneBoxUrl(productListEntity.oneBoxUrl);
                    break;
                }

                // Backup words arrived. If the search has already returned, an empty list shows
                // the empty state and a finished list reports the backup result.
                case "PRODUCTLIST_GET_BACKUPKEYWORD_SUCCESS": {
                    this.tempParam.hasBackUpReturn = true; //是否有拿过备用词搜索的业务接口
                    if (this.tempParam.hasSearchReturn && this.searchResults != null) {
                        if (searchResults.isEmpty()) {
                            showEmptyState(true);
                        } else if (tempParam.isLastPage) {
                            reportBackupResult(searchResults.size(), dataCache.backup, intentEntity.searchInfo);
                        }
                        // 新增Mtest字段
                        if (this.productListEntity.shopCarousel != null) {
                            this.productListEntity.shopCarousel.Mtest = this.productListEntity.Mtest;
                        }
                        ((ProductListView) getUI()).showShopCarousel(this.productListEntity.shopCarousel);
                    }
                    break;
                }

                // On a failed page, a pending load-more is marked failed, the error view is
                // chosen, a failed search is tracked, and the highlight is recomputed.
                case "PRODUCTLIST_GET_PAGEDATA_FAILURE": {
                    if (adapter != null && adapter.isLoading()) {
                        adapter.loadMoreFail();
                    }
                    showError();
                    trackSearchResult(0);

                    hasFilterChecked = hasActiveFilter();
                    ((ProductListView) getUI()).setQuickFilterHighlighted(hasFilterChecked);
                    break;
                }

                default:
                    break;
            }
        } else {
            String type = event.getType();
            if (type.equals("PRODUCTLIST_GET_PAGEDATA_FAILURE")) {
                try {
                    showError();
                    hasFilterChecked = hasActiveFilter();
                    ((ProductListView) getUI()).setQuickFilterHighlighted(hasFilterChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSuspend() {
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addSku(keyword);
        if (SkuTracker.getInstance().hasItems()) {
            JDJSONObject params = new JDJSONObject();
            if (!TextUtils.isEmpty(keyword)) {
                params.put("enter", "search");
                params.put("SearchKey", keyword);
                params.put("hcid3", productListEntity == null ? "null" : productListEntity.HcCid3);
            } else {
                params.put("enter", "category");
                if (intentEntity != null) {
                    params.put("categoryName", intentEntity.name);
                    params.put("categoryID", intentEntity.catelogyId);
                }
            }
            params.put("abType", productListEntity != null ? productListEntity.Mtest : "null");
            params.put("pvid", pvid);

            if (SkuTracker.getInstance().getItems() != null) {
                JDJSONArray array = new JDJSONArray();
                array.addAll(SkuTracker.getInstance().getItems());
                params.put("prv", array);
            }

            SearchTracker.trackEvent(context, "Search_ProductList_ProductExpo", params.toJSONString(), paramBuilder.build());
            SkuTracker.getInstance().clear();
        }
    }

    /**
     * Reports the bar filter tap. With isClickStatus true, its key and value are set; otherwise
     * put with a null value removes the key from the JSONObject. The list then reloads, keeping
     * filter data.
     */
    public void applyBarFilter(BarFilterEntity barFilter) {
        if (barFilter == null) {
            return;
        }
        JDJSONObject params = new JDJSONObject();
        // Search_ProductList_FilterActID
        params.put("FilterActType", "campaign");
        // clkstatus
        params.put("clkstatus", isClickStatus ? 1 : 0);
        // mta
        JDJSONObject extension = new JDJSONObject();
        extension.put("FilterActType", "campaign");
        SearchTracker.trackEvent(context, "Search_ProductList_FilterActID", params.toJSONString(), extension.toJSONString());
        try {
            if (isClickStatus) {
                this.requestParams.put(barFilter.filterBodyKey, barFilter.filterValue);
            } else {
                this.requestParams.put(barFilter.filterBodyKey, null);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        showProductList(functionId, requestParams, false, true);
    }

    /**
     * Applies the filter screen's result. It sets price, sort, configured filters, expand name,
     * category and shipping origin on requestParams, and reloads only when something changed or
     * the fragment flagged a reset.
     */
    public void applyFilterIntent(Intent data) {
        try {
            ((ProductListView) getUI()).closeDrawer();
            if (data == null) {
                return; // no data to apply
            }
            boolean isQuickFilter = data.getBooleanExtra("search_quick", false); // 是否从快速筛选进入
            restorePriceFromIntent(data);
            // 应用价格筛选到requestParams
            SearchUtils.applyPriceFilter(priceValue, requestParams);

            // Snapshot of the last sent params, compared against the edited params below.
            JSONObject lastParams = dataCache.getLastRequestParams();

            // Checked states are copied from the full list to the quick list so both show the same
            // selection.
            SearchParamHelper.copyCheckedState(intentEntity.mConfiguredFilters, intentEntity.mQuickConfiguredFilters);
            ((ProductListView) getUI()).updateQuickFilters(intentEntity.mQuickConfiguredFilters);

            //	应用排序到requestParams
            SearchUtils.applyOrderFilter(requestParams);

            // Any brand key is removed here, before the checked configured filters are applied
            // again.
            if (requestParams.has("brand")) {
                requestParams.remove("brand");
            }

            //将所选的筛选项承载到网络请求的载体中
            SearchParamHelper.applyFilters(requestParams, intentEntity.mConfiguredFilters);

            // expandName is always sent, as an empty object when the result has none.
            String expandNameStr = data.getStringExtra("expandName");
            if (!TextUtils.isEmpty(expandNameStr)) {
                requestParams.put("expandName", new JSONObject(expandNameStr));
            } else {
                requestParams.put("expandName", new JSONObject());
            }

            // 二级类目筛选 cid和filed都不为空时直接应用
            String cid = data.getStringExtra("cid");
            String filed = data.getStringExtra("filed");
            // cid and filed are applied only as a pair. Otherwise a full filter clears them, and a
            // quick filter leaves them alone.
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(filed)) {
                requestParams.put("cid", cid);
                requestParams.put("filed", filed);
            } else if (!isQuickFilter) {
                requestParams.put("cid", "");
                requestParams.put("filed", "");
            }

            // Old shipping-origin keys are cleared for a full filter, or when the result carries a
            // new origin. The chosen origin is then sent as its own key with "1".
            if (!isQuickFilter || data.hasExtra("shippedFrom")) {
                SearchFilter shippedFromFilter = SearchState.getInstance().getShippedFromFilter();
                if (shippedFromFilter != null) {
                    for (String key : shippedFromFilter.getKeyList()) {
                        requestParams.remove(key); // 清除发货地筛选数据
                    }
                }
            }
            String shippedFromResult = data.getStringExtra("shippedFrom");
            if (shippedFromResult != null) {
                requestParams.put(shippedFromResult, "1");
            }
            filterChanged = !SearchParamHelper.isSameSearch(lastParams, requestParams, intentEntity.mConfiguredFilters);
            if (FilterFragment.reset || filterChanged) {
                ((ProductListView) getUI()).moveTopLayout(0);
                requestParams.put("searchWay", "filter");
                showProductList(functionId, requestParams, false, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every tab key, then sets the chosen key unless it is null or "all", and reloads
     * without keeping filter data.
     */
    public void applyFilterValue(String key, String value) {
        for (String item : FilterTabs.tabNames) {
            requestParams.remove(item);
        }

        if (key != null && !"all".equals(key)) {
            try {
                requestParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            SearchParamHelper.applyFilters(requestParams, intentEntity.mConfiguredFilters);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProductList(functionId, requestParams, false, false);
    }

    /**
     * A non-empty key is remembered so sort changes can drop it. With a value it is set; without
     * one it is removed. An empty key changes nothing but still reloads.
     */
    public void applyFilterKey(String key, String value) {
        try {
            if (requestParams == null) {
                return;
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.excludedFilterKey = key;//保存key值，方便在排序切换时去掉
                requestParams.put(key, value);
            } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                this.excludedFilterKey = key;//保存key值，方便在排序切换时去掉
                requestParams.remove(key);
            }
            showProductList(functionId, requestParams, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a quick-filter result. Its checks are copied into the configured list, the request
     * is rebuilt, and the list reloads only when the params differ from the last request.
     */
    public void applyQuickFilterIntent(Intent data) {
        try {
            ((ProductListView) getUI()).closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data == null) {
            return; // no data to apply
        }
        intentEntity.mQuickConfiguredFilters = data.getParcelableArrayListExtra("regularQuickFilter");

        SearchParamHelper.copyCheckedState(intentEntity.mQuickConfiguredFilters, intentEntity.mConfiguredFilters);

        // 应用价格筛选到requestParams
        SearchUtils.applyPriceFilter(priceValue, requestParams);
        JSONObject lastParams = dataCache.getLastRequestParams();

        // 应用排序到requestParams
        try {
            SearchUtils.applyOrderFilter(requestParams);

            SearchParamHelper.applyFilters(requestParams, intentEntity.mConfiguredFilters);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String expandNameStr = data.getStringExtra("expandName");
        try {
            if (!TextUtils.isEmpty(expandNameStr)) {
                requestParams.put("expandName", new JSONObject(expandNameStr));
            } else {
                requestParams.put("expandName", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cid = data.getStringExtra("cid");
        String filed = data.getStringExtra("filed");
        // Both values set: applied. Both null: left alone. Any other mix clears both.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(filed)) {
            try {
                requestParams.put("cid", cid);
                requestParams.put("filed", filed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (cid == null && filed == null) {
            // nothing to do
        } else {
            try {
                requestParams.put("cid", "");
                requestParams.put("filed", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        filterChanged = !SearchParamHelper.isSameSearch(lastParams, requestParams, intentEntity.mConfiguredFilters);
        // 筛选无变化时不请求列表数据
        if (filterChanged) {
            try {
                requestParams.put("searchWay", "filter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showProductList(functionId, requestParams, false, true);
        }
    }

    /**
     * Applies a tiled filter selection and always reloads. isReset sets keepScrollPosition, so the
     * scroll listener keeps the tiled row hidden until the list reaches the top again.
     */
    public void applyTiledIntent(Intent data, boolean isReset) {
        hasFilterApplied = false;
        keepScrollPosition = isReset;
        try {
            ((ProductListView) getUI()).closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data == null) {
            return; // no data to apply
        }

        // 应用价格筛选到requestParams
        SearchUtils.applyPriceFilter(priceValue, requestParams);
        // The returned params are not used in this method.
        dataCache.getLastRequestParams();
        // 应用排序到requestParams
        try {
            SearchUtils.applyOrderFilter(requestParams);

            SearchParamHelper.applyFilters(requestParams, intentEntity.mConfiguredFilters);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String expandNameStr = data.getStringExtra("expandName");
        try {
            if (!TextUtils.isEmpty(expandNameStr)) {
                requestParams.put("expandName", new JSONObject(expandNameStr));
            } else {
                requestParams.put("expandName", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 选择分类标签后从分类筛选传进来的其它筛选数据
        try {
            // 移除上次分类筛选的数据
            if (tiledFilterJson != null) {
                for (String s : tiledFilterJson.keySet()) {
                    requestParams.remove(s);
                }
            }
            String tiledData = data.getStringExtra("tiledData");
            if (!TextUtils.isEmpty(tiledData)) {
                JDJSONObject tiledJsonObject = JDJSON.parseObject(tiledData);
                if (tiledJsonObject != null) {
                    for (String s : tiledJsonObject.keySet()) {
                        // 切换品牌则移除expressionKey
                        if (!TextUtils.isEmpty(s) && s.equals("brand") && requestParams.has("expressionKey")) {
                            requestParams.remove("expressionKey");
                        }
                        requestParams.put(s, tiledJsonObject.optString(s));
                    }
                    // 记录分类筛选的数据，为了后续更新
                    tiledFilterJson = tiledJsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cid = data.getStringExtra("cid");
        String filed = data.getStringExtra("filed");
        // Unless both cid and filed arrive, both are cleared.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(filed)) {
            try {
                requestParams.put("cid", cid);
                requestParams.put("filed", filed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestParams.put("cid", "");
                requestParams.put("filed", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            requestParams.put("searchWay", "filter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProductList(functionId, requestParams, false, true);
    }

    /**
     * Sends "before_after_hcCid3_type", with type 2 for a suggestion and 1 for a correction, and
     * "-100" for any empty part. For example, requested "phne", suggestion "phone" and no category
     * give "phne_phone_-100_2".
     */
    public void reportCorrection(String suggest, String correct) {
        String sugKeyword = requestedKeyword;
        String afterKeyword = !TextUtils.isEmpty(suggest) ? suggest : correct;
        String type = !TextUtils.isEmpty(suggest) ? "2" : "1";
        String[] params = {sugKeyword, afterKeyword, hcCid3, type};
        StringBuilder msgBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // 空值用-100占位
            String param = TextUtils.isEmpty(params[i]) ? "-100" : params[i];
            if (i == 0) {
                msgBuilder.append(param);
            } else {
                msgBuilder.append("_").append(param);
            }
        }
        JDMtaUtils.onClickWithPageId(context, "Searchlist_Correction",
                "com.weltetia.global.bundles.search.activity.ProductListActivity", msgBuilder.toString(), "",
                "Search_ProductList");
    }

    /**
     * With no items loaded, showErrorView is called; with items already shown, showRecyclerView is
     * called. The skeleton view is hidden in both cases.
     */
    public void showError() {
        Log.d("ProductListPresenter", "showError()");
        if (this.searchResults != null && this.searchResults.size() <= 0) {
            ((ProductListView) getUI()).showErrorView(sortMode);
        } else {
            ((ProductListView) getUI()).showRecyclerView();
        }
        if (getUI() != null) {
            ((ProductListView) getUI()).hideSkeletonView();
        }
    }

    /**
     * Does nothing until a reply has enabled the filter tab. Then the fragment matching the
     * function is prepared, and the drawer is toggled and unlocked.
     */
    public void onFilterTabClick() {
        if (!tempParam.isFilterTabCanClick) {
            return;
        }
        if ("search".equals(functionId)) {
            showFilterFragment(1);
            ((ProductListView) getUI()).toggleDrawer();
            ((ProductListView) getUI()).unlockDrawer();
        } else if ("searchCatelogy".equals(functionId)) {
            showFilterFragment(2);
            ((ProductListView) getUI()).toggleDrawer();
            ((ProductListView) getUI()).unlockDrawer();
        }
    }

    /**
     * Switches between list and grid for the rows already loaded. It rebuilds the adapter,
     * restores the scroll position, and holds off scroll handling so the switch does not move the
     * header.
     */
    public void switchLayout(final boolean isBig) {
        layoutSwitchTime = 0L;
        layoutSwitchPending = true;
        awaitingInitialScroll = true;
        initialScrollDone = false;
        pendingBigImageStyle = isBig;
        isBigImageStyle = isBig;
        // layoutSwitchTime blocks onScrolled for 700 ms. awaitingInitialScroll, with
        // initialScrollDone false, makes the next onScrolled a no-op.
        layoutSwitchTime = System.currentTimeMillis();
        if (((ProductListView) getUI()).getRecyclerView() != null) {
            ((ProductListView) getUI()).getRecyclerView().setAdapter(null);
            // layoutSwitchPending is now true, so createAdapter builds the style given here.
            BaseQuickAdapter newAdapter = createAdapter(isBig);
            adapter = newAdapter;
            // With no next page, the new adapter shows the end state, stops automatic load-more,
            // and reports the backup result.
            if (tempParam.isLastPage && !productListEntity.hasNextPage && newAdapter != null) {
                newAdapter.loadMoreEnd();
                adapter.setAutoLoadMore(false);
                reportBackupResult(searchResults.size(), dataCache.backup, intentEntity.searchInfo);
            }
            ((ProductListView) getUI()).renderProducts(productListEntity, adapter, true, currentFirstVisible);
            ((ProductListView) getUI()).getRecyclerView().setAdapter(adapter);
            // 切换布局后滚动回之前的位置
            final int scrollPosition = currentFirstVisible != 0 ? currentFirstVisible : 0;
            ((ProductListView) getUI()).getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    if (getUI() == null) {
                        return;
                    }
                    if (!isBig && linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    } else if (isBig && gridLayoutManager != null) {
                        gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                    }
                    ((ProductListView) getUI()).moveTopLayout(0);
                    // Stamped after restoring the position, so downward collapse waits 500 ms.
                    lastScrollTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Reloads the current request as a search click without keeping filter data.
     */
    public void reloadSearch() {
        showProductList(functionId, requestParams, true, false);
    }

    /**
     * On a search-filter reply, replaces the quick filters with a fresh parse, caches them as the
     * backup list and resets the open quick-filter index.
     */
    @Override
    public void onEventMainThread(BaseEvent event) {
        String type = event.getType();
        if (type.equals("PRODUCTLIST_GET_SEARCHFILTER_SUCCESS")) {
            JDJSONObject fastJsonObject = SearchState.getInstance().getResponse().getFastJsonObject();
            JDJSONArray quickConfiguredFilters = fastJsonObject.optJSONArray("quickConfiguredFilters");
            if (quickConfiguredFilters != null) {
                ArrayList<ConfiguredFilter> filters = new ArrayList<>(quickConfiguredFilters.size());
                for (int i = 0; i < quickConfiguredFilters.size(); i++) {
                    // Each filter is parsed straight into a ConfiguredFilter, replacing the page's
                    // quick filters and the cached backup list.
                    filters.add(quickConfiguredFilters.getObject(i, ConfiguredFilter.class));
                }
                productListEntity.quickConfiguredFilters = filters;
                dataCache.setBackupFilters(filters);
                applyQuickFilters(fastJsonObject, productListEntity.quickConfiguredFilters);
                dataCache.setOpenQuickFilterIndex(-1);
                ((ProductListView) getUI()).updateQuickFilters(productListEntity.quickConfiguredFilters);
            }
        }
    }
}
