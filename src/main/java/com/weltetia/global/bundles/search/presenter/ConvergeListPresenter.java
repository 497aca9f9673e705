/*
 * Drives a product list page opened for a coupon batch or a promotion activity. readCouponParams
 * and readIntentParams copy the launching Intent into presenter fields, and onAttach creates the
 * ProductListController. reportPageView sends a page view and then starts a search with the query
 * that buildQueryParams assembles from those fields, the list controller, the filter drawer and
 * the cached global address. Opening the search page or the filter drawer first saves the current
 * query in lastQueryParams, and handleNewIntent searches again only when isParamsUnchanged finds
 * the new query different from that saved one. Results and failures come back as events through
 * the shared SearchState singleton, and onEventMainThread turns them into a product render or an
 * error view.
 */
package com.weltetia.global.bundles.search.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.global.bundles.search.activity.ConvergeListActivity;
import com.weltetia.global.bundles.search.activity.ProductTogetherSearchActivity;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter.FilterFragment;
import com.weltetia.global.bundles.search.filter2.CategoryPopupController;
import com.weltetia.global.bundles.search.filter2.ProductListController;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.filter2.ScrollController;
import com.weltetia.global.bundles.search.http.FilterParams;
import com.weltetia.global.bundles.search.http.ConvergeIntentParams;
import com.weltetia.global.bundles.search.http.ProductListParams;
import com.weltetia.global.bundles.search.http.SearchParams;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.PriceEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.productlist.base.BaseSearchPresenter;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.mvp.ProductListUi;
import com.weltetia.global.bundles.search.contract.EmptyProductListView;
import com.weltetia.global.bundles.search.contract.ProductListStateView;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvergeListPresenter extends BaseSearchPresenter {
    /**
     * Cast from the constructor argument and replaced in onAttach whenever the attached UI is a
     * ConvergeListActivity; it is used as the Context for intents, tracking and fragment display.
     */
    private ConvergeListActivity activity;
    private String skuId;
    public String keyword;
    private ProductListController listController;//列表控制器
    private ScrollController scrollController;//滚动控制器
    public String bannerText;
    /**
     * Shared SearchState singleton; onEventMainThread reads the result JSON and product list from
     * it when a page-data success event arrives.
     */
    private SearchState productDataManager;
    /**
     * Created lazily by readIntentParams and reused by later calls. buildQueryParams reads its
     * storeId without a null check, so readIntentParams must have run with non-null extras before
     * any query is built.
     */
    public ConvergeIntentParams searchParams;
    public ProductListEntity productList;
    public FilterFragment filterFragment;
    /**
     * Query saved by openSearchPage and showFilterFragment. While it is null, isParamsUnchanged
     * returns false, so handleNewIntent always searches again.
     */
    private ProductListParams lastQueryParams;
    /**
     * Fetched on the first getAddressField call and kept from then on; once non-null it is not
     * fetched again.
     */
    private AddressGlobal address;
    /**
     * These five fields are overwritten on every readCouponParams call, with an absent extra
     * becoming null. couponBatchId and activityId decide isCouponMode, which selects both the
     * page-view id and the query key.
     */
    private String couponBatchId;
    private String couponType;
    private String activityId;
    private String subtractPrice;
    private String needConditionTip;

    /**
     * The cast throws ClassCastException if the view passed in is not a ConvergeListActivity.
     */
    public ConvergeListPresenter(ProductListStateView uiOperate) {
        activity = (ConvergeListActivity) uiOperate;
        productDataManager = SearchState.getInstance();
    }

    /**
     * Sends the generic attach to the ProductListStateView overload; a UI that is not a
     * ProductListStateView fails the cast.
     */
    protected void onAttach(IBaseUI ui) {
        onAttach((ProductListStateView) ui);
    }

    @Override
    protected void onSuspend() {

    }
    /**
     * Both detach overloads end in releaseListController and leave listController set.
     */
    protected void onDetach(IBaseUI ui) {
        releaseListController();
    }

    /**
     * Both null-object factories return a new EmptyProductListView on each call.
     */
    @Override
    protected IBaseUI createNullObject() {
        return new EmptyProductListView();
    }

    @Override
    protected ProductListUi createNullUI() {
        return new EmptyProductListView();
    }

    @Override
    protected void onAttach(ProductListUi ui) {
        onAttach((ProductListStateView) ui);
    }

    @Override
    protected void onDetach(ProductListUi ui) {
        releaseListController();
    }

    /**
     * The list controller is built once, only for a ConvergeListActivity, using the activity's
     * currentPage at that moment. A later attach keeps the existing controller, because the
     * field is never cleared.
     */
    protected void onAttach(ProductListStateView ui) {
        if (ui instanceof ConvergeListActivity) {
            activity = (ConvergeListActivity) ui;
            if (listController == null) {
                listController = new ProductListController(activity, (ProductListStateView) getUI(), this, activity.currentPage);
            }
        }
    }

    /**
     * Does nothing before a controller exists, so detaching before any attach is harmless.
     */
    protected void releaseListController() {
        if (listController != null) {
            listController.release();
        }
    }

    /**
     * Does nothing until onAttach has created the controller.
     */
    public void finishLoadMore() {
        if (listController != null) {
            listController.finishLoadMore();
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
    }

    /**
     * Does nothing until the list controller exists. Coupon mode reports "ProductCoupon_MergeMain"
     * with the coupon batch id, and any other mode reports "ProductSale_MergeMain" with the sku
     * id. The page view is sent even if a put fails, and every call also starts a fresh search.
     */
    public void reportPageView() {
        if (listController != null) {
            JSONObject jsonObject = new JSONObject();
            String pageId = "";
            String pageParam = "";
            try {
                if (isCouponMode()) {
                    pageId = "ProductCoupon_MergeMain";
                    pageParam = couponBatchId;
                } else {
                    pageId = "ProductSale_MergeMain";
                    pageParam = skuId;
                }
                jsonObject.put("page_id", pageId);
                jsonObject.put("page_param", pageParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JDMtaUtils.sendPagePv(activity, activity, jsonObject.toString(), pageId, "");
            listController.startSearch(buildQueryParams());
        }
    }

    /**
     * target 1 returns latitude, 2 longitude and 3 the where text. Any other target, or no global
     * address, returns an empty string, which buildQueryParams treats as no location.
     */
    public String getAddressField(int target) {
        if (address == null)
            address = AddressManagerProxy.INSTANCE.getGlobalAddress();
        if (address != null) {
            if (target == 1)
                return address.getLatitude();
            else if (target == 2)
                return address.getLongitude();
            else if (target == 3)
                return address.getWhere();
        }
        return "";
    }

    public void openSearchPage(String query){
        // Saves the current query so that a later isParamsUnchanged call can tell whether the
        // search page changed anything.
        lastQueryParams = buildQueryParams();
        Intent intent = new Intent(activity, ProductTogetherSearchActivity.class);
        intent.putExtra("keyword", query);
        intent.putExtra("disposableUdnableAnim", true);
        activity.startActivityForResult(intent, 104);
    }
    /**
     * 读取传递进来的搜索参数
     */
    public void readIntentParams(Intent intent) {
        // Does nothing when the intent or its extras are null. Fields whose extra is missing keep
        // their earlier values, except cid, which is overwritten every time and becomes null when
        // absent. Of the values stored here, only storeId feeds buildQueryParams directly.
        if (intent != null && intent.getExtras() != null) {
            if (null == searchParams) {
                searchParams = new ConvergeIntentParams();
            }
            if (intent.getExtras() != null) {
                SourceEntity source = (SourceEntity) intent.getExtras().getSerializable("source");
                if (intent.hasExtra("inlet")) {
                    // getInt returns -100 when the value under "inlet" is not an int.
                    searchParams.inlet = intent.getExtras().getInt("inlet", -100);
                }
                searchParams.cid = intent.getExtras().getString("cid");
                if (intent.hasExtra("eCardID")) {
                    searchParams.eCardId = intent.getExtras().getString("eCardID");
                    // An eCardID extra that is present but empty is stored as "-100", so a present
                    // key is still told apart from a missing one.
                    if (TextUtils.isEmpty(searchParams.eCardId)) {
                        searchParams.eCardId = "-100";
                    }
                }
                if (intent.hasExtra("rebateId")) {
                    searchParams.rebateId = intent.getExtras().getString("rebateId");
                }
                if (intent.hasExtra("activityId")) {
                    searchParams.activityId = intent.getExtras().getString("activityId");
                }
                if (intent.hasExtra("skuId")) {
                    intent.getExtras().getString("skuId");
                }
                searchParams.tip = SearchUtils.firstNonEmpty(intent.getExtras().getString("tip"), searchParams.tip);
                if (intent.hasExtra("stillNeed")) {
                    intent.getExtras().getString("stillNeed", "-1");
                }
                if (intent.hasExtra("CouponbatchID")) {
                    intent.getExtras().getString("CouponbatchID");
                }
                if (intent.hasExtra("couponType")) {
                    intent.getExtras().getString("couponType");
                }
                if (intent.hasExtra("priceShow")) {
                    searchParams.priceShow = intent.getExtras().getString("priceShow");
                }
                if (intent.hasExtra("priceDesc")) {
                    searchParams.priceDesc = intent.getExtras().getString("priceDesc");
                }
                if (intent.hasExtra("storeId")) {
                    searchParams.storeId = intent.getExtras().getString("storeId");
                }
                intent.getExtras().getString("searchway");
                intent.getExtras().getString("field");
                intent.getExtras().getString("searchOldId");
                // 形如 a-b-c 的类目id只保留最后一段
                String cid = searchParams.cid;
                // Only ids with exactly three parts are trimmed: "12-34-56" becomes "56", while
                // "12-34" is kept whole. The catch only logs, leaving cid unchanged.
                if (cid != null && cid.contains("-")) {
                    try {
                        String[] cidParts = searchParams.cid.split("-");
                        if (cidParts.length == 3) {
                            searchParams.cid = cidParts[2];
                        }
                    } catch (Exception e) {
                        if (Log.D) {
                            Log.d("Exception", e.toString());
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns true as soon as it finds a checked filter whose key is not "stock". Null lists and
     * null entries count as no filter. For example, a checked stock filter alone gives false, and
     * adding a checked "cod" gives true.
     */
    private boolean hasNonStockFilter(List<ConfiguredFilter> filters) {
        if (filters == null) {
            return false;
        }
        for (ConfiguredFilter filter : filters) {
            if (filter == null) {
                continue;
            }
            if (filter.checked && !"stock".equals(filter.bodyKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each checked filter that has a non-empty key and value onto the stock, cod, self or
     * installment parameter, and ignores any other key. A later filter with the same key
     * overwrites an earlier one. A null list defaults stock to "1", while an empty list sets
     * nothing.
     */
    private void applyFilters(ProductListParams params, List<ConfiguredFilter> filters) {
        if (null != filters) {
            for (ConfiguredFilter filter : filters) {
                if (TextUtils.isEmpty(filter.bodyKey) || TextUtils.isEmpty(filter.bodyValue) || !filter.checked) {
                    continue;
                }
                if (TextUtils.equals(filter.bodyKey, "stock")) {
                    params.stock = filter.bodyValue;
                } else if (TextUtils.equals(filter.bodyKey, "cod")) {
                    params.cod = filter.bodyValue;
                } else if (TextUtils.equals(filter.bodyKey, "self")) {
                    params.self = filter.bodyValue;
                } else if (TextUtils.equals(filter.bodyKey, "installment")) {
                    params.installment = filter.bodyValue;
                }
            }
        } else {
            params.stock = "1";
        }
    }

    /**
     * Builds the full query from presenter state, filters and address. couponBatchId takes
     * precedence over activityId, so at most one of couponBatch/activityId is set.
     */
    private ProductListParams buildQueryParams() {
        ProductListParams params = new ProductListParams();
        if (!TextUtils.isEmpty(keyword)) {
            params.keyword = keyword;
        }
        if (!TextUtils.isEmpty(couponBatchId)) {
            params.couponBatch = couponBatchId;
        } else if (!TextUtils.isEmpty(activityId)) {
            params.activityId = activityId;
        }
        if (!TextUtils.isEmpty(couponType)) {
            params.couponType = couponType;
        }
        if (!TextUtils.isEmpty(skuId)) {
            params.skuId = skuId;
        }
        // sort, cid and filed come from the list controller, not from searchParams, so the cid
        // read in readIntentParams does not reach the query this way.
        if (listController != null) {
            SearchParams searchParams = listController.buildRequestParams();
            params.sort = searchParams.sort;
            params.cid = searchParams.cid;
            params.filed = searchParams.filed;
        }

        // Filters come from the drawer once it has been created, and from the controller's
        // configured filters before that.
        if (listController != null) {
            if (filterFragment != null) {
                FilterParams fp = filterFragment.getFilterPresenter().buildFilterModel();
                // An empty price or "0" means no price range. "100-200" gives min 100 and max 200,
                // and a value without a dash such as "100" sets only min.
                if (!TextUtils.isEmpty(fp.price) && !TextUtils.equals("0", fp.price)) {
                    PriceEntity price = new PriceEntity();
                    if (fp.price.contains("-")) {
                        String[] priceList = fp.price.split("-");
                        price.min = priceList[0];
                        price.max = priceList[1];
                    } else {
                        price.min = fp.price;
                    }
                    params.price = price;
                }
                // Extras are sent only when expressionKey carries a non-empty brand, and are
                // cleared otherwise so that an earlier brand selection does not persist.
                if (null != fp.json && null != fp.json.optJSONObject("expressionKey") && !TextUtils.isEmpty(fp.json.optJSONObject("expressionKey").optString("brand"))) {
                    params.extras = fp.json;
                } else {
                    params.extras = null;
                }
                applyFilters(params, fp.filters);
            } else {
                // Without the drawer, every stock filter is marked checked and its value is
                // copied. This changes the controller's own filter objects, so "in stock" is on by
                // default before applyFilters runs.
                List<ConfiguredFilter> filters = listController.getConfiguredFilters();
                if (filters != null && filters.size() > 0) {
                    for (ConfiguredFilter filter : filters) {
                        if (TextUtils.equals(filter.bodyKey, "stock")) {
                            // 默认“有货” 勾选
                            params.stock = filter.bodyValue;
                            filter.checked = true;
                        }
                    }
                }
                applyFilters(params, filters);
            }
        }

        if (!TextUtils.isEmpty(searchParams.storeId)) {
            params.storeId = searchParams.storeId;
        }

        // Location is added only when both coordinates are non-empty; a single coordinate is
        // dropped.
        String latitude = getAddressField(1);
        String longitude = getAddressField(2);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.latitude = latitude;
            params.longitude = longitude;
        }
        return params;
    }

    /**
     * Must run before reportPageView, since the page id and query key depend on these fields. It
     * also pushes the batch id, activity id and coupon mode into the SkuTracker singleton.
     */
    public void readCouponParams(Intent intent) {
        if (intent != null) {
            couponBatchId = intent.getStringExtra("CouponbatchID");
            couponType = intent.getStringExtra("couponType");
            activityId = intent.getStringExtra("activityId");
            skuId = intent.getStringExtra("skuId");

            subtractPrice = intent.getStringExtra("subtractPrice");
            needConditionTip = intent.getStringExtra("needConditionTip");
            android.util.Log.i("paramTest", "subtractPrice: " + subtractPrice + "needConditionTip: " + needConditionTip);

            SkuTracker.getInstance().setCouponBatchId(couponBatchId);
            SkuTracker.getInstance().setActivityId(activityId);
            SkuTracker.getInstance().setCouponMode(isCouponMode());
        }
    }


    /**
     * 初始化滚动控制器
     */
    public void initScrollController() {
        // Needs the UI attached and the activity's recycler view available. setTotalCount is
        // ignored until this has run.
        scrollController = new ScrollController(activity, (ProductListStateView) getUI(), this);
        scrollController.setRecyclerView(activity.getRecyclerView());
    }

    /**
     * True only for a non-empty batch with an empty activity. For example, batch "X" with no
     * activity gives true, and batch "X" with activity "Y" gives false; buildQueryParams still
     * sends couponBatch alone in that second case.
     */
    public boolean isCouponMode() {
        return !TextUtils.isEmpty(couponBatchId) && TextUtils.isEmpty(activityId);
    }

    /**
     * 判断查询参数是否与上次查询时相同
     */
    public boolean isParamsUnchanged() {
        // Rebuilding the query here has the same side effects as any build, including forcing
        // stock filters checked when no drawer exists. Thirteen string fields are compared;
        // latitude and longitude are not, so a change of address alone still counts as unchanged.
        ProductListParams latest = buildQueryParams();
        ProductListParams queried = lastQueryParams;
        boolean result = false;
        if(queried != null){
            result = TextUtils.equals(latest.couponType, queried.couponType)
                    && TextUtils.equals(latest.cid, queried.cid)
                    && TextUtils.equals(latest.cod, queried.cod)
                    && TextUtils.equals(latest.filed, queried.filed)
                    && TextUtils.equals(latest.couponBatch, queried.couponBatch)
                    && TextUtils.equals(latest.activityId, queried.activityId)
                    && TextUtils.equals(latest.self, queried.self)
                    && TextUtils.equals(latest.installment, queried.installment)
                    && TextUtils.equals(latest.keyword, queried.keyword)
                    && TextUtils.equals(latest.sort, queried.sort)
                    && TextUtils.equals(latest.stock, queried.stock)
                    && TextUtils.equals(latest.skuId, queried.skuId)
                    && TextUtils.equals(latest.storeId, queried.storeId);
            if (result) {
                // Prices match when both are null, or when both exist with equal min and max.
                result = (latest.price == null && queried.price == null)
                        || (latest.price != null && queried.price != null
                        && TextUtils.equals(latest.price.min, queried.price.min)
                        && TextUtils.equals(latest.price.max, queried.price.max));
            }
            if (result) {
                JSONObject queriedExtras = queried.extras;
                JSONObject latestExtras = latest.extras;
                // When both extras are null the result stays true; when exactly one is null it
                // becomes false.
                if (queriedExtras != null || latestExtras != null) {
                    result = false;
                    if (queriedExtras != null && latestExtras != null) {
                        try {
                            JSONObject latestKey = latestExtras.optJSONObject("expressionKey");
                            JSONObject queriedKey = queriedExtras.optJSONObject("expressionKey");
                            // Both sides must either have or lack expressionKey. When both lack it
                            // they match, and when both have it the brand strings are compared.
                            if ((latestKey == null) == (queriedKey == null)) {
                                if (latestKey == null) {
                                    result = true;
                                } else {
                                    String latestBrand = latestKey.optString("brand");
                                    String queriedBrand = queriedKey.optString("brand");
                                    if (TextUtils.equals(latestBrand, queriedBrand)) {
                                        result = true;
                                    } else {
                                        // Brands are "||"-separated lists compared without regard
                                        // to order. For example, queried "A||B" against latest
                                        // "B||A" has two tokens on each side, each queried token
                                        // is found, and so the query counts as unchanged.
                                        String[] queriedBrands = queriedBrand.split("\\|\\|");
                                        String[] latestBrands = latestBrand.split("\\|\\|");
                                        if (queriedBrands.length == latestBrands.length) {
                                            // 上次的每个品牌都要在本次的品牌中出现
                                            result = true;
                                            for (String brand : queriedBrands) {
                                                boolean found = false;
                                                for (String other : latestBrands) {
                                                    if (TextUtils.equals(brand, other)) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                if (!found) {
                                                    result = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 解析失败视为参数已变化
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // A missing UI makes every event a no-op.
        if(getUI() == null){
            return;
        }
        // While the page is shown, success and failure are both handled; otherwise only failures
        // show the error view.
        if(isShow){
            switch (event.getType()) {
                case "PRODUCTLIST_GET_PAGEDATA_SUCCESS":
                // A success event is dropped when SearchState holds no result JSON or no product
                // list.
                if (productDataManager.getResultJson() == null) {
                    return;
                } else {
                    productList = productDataManager.getProductList();
                    if (productList == null) {
                        return;
                    }
                    // Only a BaseActivity that is not finishing gets a render, so late results for
                    // a closing page are discarded.
                    if (getUI() != null && getUI() instanceof BaseActivity &&
                            !((BaseActivity) getUI()).isFinishing()) {
                        if (listController != null) {
                            listController.onProductListLoaded();
                        }
                        // bannerText takes the banner's txt, or "" when there is no banner, so an
                        // earlier banner never lingers.
                        if(null != productList && null != productList.banner){
                            bannerText = productList.banner.txt;
                        }else{
                            bannerText = "";
                        }
                        ((ProductListStateView) getUI()).renderProducts(null, null, false, 0);
                    }
                }
                break;
                // Failures pass -1 to showErrorView on both branches.
                case "PRODUCTLIST_GET_PAGEDATA_FAILURE":
                ((ProductListStateView) getUI()).showErrorView(-1);
                break;

            }
        }else{
            switch (event.getType()) {
                case "PRODUCTLIST_GET_PAGEDATA_FAILURE":
                    ((ProductListStateView) getUI()).showErrorView(-1);
                    break;
            }
        }
    }

    /**
     * 处理传递过来的参数变化
     */
    public void handleNewIntent(Intent intent) {
        ((ProductListStateView) getUI()).hideErrorView();
        readIntentParams(intent);
        if (!isParamsUnchanged()) {
            //是否选中了价格区间或除“有货”以外的筛选项
            boolean showLoadingAnim = false;
            if (null != filterFragment) {
                FilterParams fp = filterFragment.getFilterPresenter().buildFilterModel();
                showLoadingAnim = (!TextUtils.isEmpty(fp.price) && !TextUtils.equals("0", fp.price)) || hasNonStockFilter(fp.filters);
            } else if (null != listController) {
                showLoadingAnim = hasNonStockFilter(listController.getConfiguredFilters());
            }
            ((ProductListStateView) getUI()).setFilterTabSelected(showLoadingAnim);
            // reportPageView sends a page view and starts the new search in a single call.
            reportPageView();
        }
        // The intent must be non-null here, even though readIntentParams accepts null. The flag is
        // written into a copy of the extras and put back, because changing the returned Bundle
        // alone is not shown to update the intent.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putBoolean("is_handle_category", false);
            intent.putExtras(extras);
        }
    }

    /**
     * Copies the controller's filter items into the drawer, and only when both exist.
     */
    public void syncFilterState() {
        if (listController != null) {
            if (filterFragment != null) {
                filterFragment.setFilterItems(listController.filterItems);
            }
        }
    }

    /**
     * Clears the banner text and the tab highlight even when no controller exists yet.
     */
    public void resetFilters() {
        if (listController != null) {
            listController.resetFilterView();
        }
        bannerText = "";
        ((ProductListStateView) getUI()).setFilterTabSelected(false);
    }

    /**
     * Does nothing until onAttach has created the controller, so it must be called after attach.
     */
    public void setFilterProvider(CategoryPopupController categoryController) {
        if (listController != null) {
            listController.setFilterProvider(categoryController);
        }
    }

    /**
     * Does nothing before initScrollController, so a count set earlier is lost.
     */
    public void setTotalCount(int totalCount) {
        if (scrollController != null) {
            scrollController.totalCount = totalCount;
        }
    }

    public void showFilterFragment(){
        // Saves the query before the drawer opens so that later changes can be detected against
        // it.
        lastQueryParams = buildQueryParams();
        // The fragment is created once and reused afterwards, so these arguments capture only the
        // first opening; later openings keep the drawer's own state.
        if (filterFragment == null) {
            filterFragment = new FilterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("keyword", keyword);
            if (null != listController && null != listController.getConfiguredFilters()) {
                if (!listController.getConfiguredFilters().isEmpty()) {
                    for (ConfiguredFilter filter : listController.getConfiguredFilters()) {
                        try {
                            if (null != filter && !TextUtils.isEmpty(filter.bodyKey)) {
                                // A stock filter with value "1" is marked checked so that the
                                // drawer opens with "in stock" already selected.
                                if (TextUtils.equals(filter.bodyKey, "stock") && TextUtils.equals(filter.bodyValue, "1")) {
                                    filter.checked = true;
                                }
                            }
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    }
                }
                // The raw cast throws ClassCastException if the controller's list is not an
                // ArrayList.
                bundle.putParcelableArrayList("regularFilter", (ArrayList) listController.getConfiguredFilters());
            }
            filterFragment.setArguments(bundle);
        }
        // After the fragment is shown, the drawer is toggled and then unlocked.
        ProductListUtil.showFragment(filterFragment, activity, R.id.cn);
        ((ProductListStateView) getUI()).toggleDrawer();
        ((ProductListStateView) getUI()).unlockDrawer();
    }
}
