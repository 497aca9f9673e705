/*
 * Drives a paged product search list shown in a ConvergeListActivity. startSearch resets paging,
 * installs a new ProductListAdapter over the shared wares list and calls requestPage. requestPage
 * sends a JSON request for the next page of 10 items, carrying the stored filter params and the
 * bundle version code. onProductListLoaded reads the latest product list from the SearchState
 * singleton, appends that page's wares, updates the total count and, on page 1, the filter data.
 * It then sets the adapter's load-more state. release destroys the requester and clears both state
 * singletons, after which requestPage sends nothing.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jd.framework.json.JDJSONArray;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.activity.ConvergeListActivity;
import com.weltetia.global.bundles.search.adapter.ProductListAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.cache.SearchWordState;
import com.weltetia.global.bundles.search.contract.ProductListStateView;
import com.weltetia.global.bundles.search.http.ProductListParams;
import com.weltetia.global.bundles.search.http.SearchParams;
import com.weltetia.global.bundles.search.http.SearchRequest;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid3Entity;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.FilterItemsDataEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListController {
    private Context context;
    private ProductListStateView view;
    private ProductListAdapter adapter;
    private int listType;
    private SearchWordState stateRepository;
    private SearchState searchState;
    private ProductListParams filterParams;
    private ConvergeListPresenter presenter;
    /**
     * Supplies the selected category to buildRequestParams and receives page-1 filter data; it may
     * stay null.
     */
    private CategoryPopupController filterProvider;
    public SearchRequest searchRequester;
    /**
     * Filter data of page 1. startSearch clears it, and getConfiguredFilters can refill it from
     * SearchState.
     */
    public FilterItemsDataEntity filterItems;
    /**
     * Accumulates wares across pages and is the list handed to each new adapter; startSearch
     * empties it.
     */
    private List<WareInfoBean> wares = new ArrayList<>();
    /**
     * Last page loaded, taken from the response's curPage. It is 0 before any load, so requestPage
     * asks for page currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Version code of the bundle whose name is looked up from id 12; it is sent as
     * searchVersionCode with every page request.
     */
    private long bundleVersionCode;

    /**
     * Sets up only the requester, the two state singletons and the bundle version code; no request
     * is sent until startSearch.
     */
    public ProductListController(Context context, ProductListStateView view, ConvergeListPresenter presenter, int listType) {
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        this.listType = listType;
        this.searchRequester = new SearchRequest(new HttpGroupUtil());

        this.stateRepository = SearchWordState.getInstance();
        Objects.requireNonNull(searchRequester);
        this.searchState = SearchState.getInstance();
        // Shared SearchState baseline params, filters and last request params are wiped before
        // the state is bound as the requester's page data, so leftovers from an earlier search
        // are not sent.
        this.searchState.setBaselineParams(null);
        this.searchState.clearFilters();

        Objects.requireNonNull(this.searchState);
        this.searchState.setLastRequestParams(null);
        this.searchRequester.setPageData(this.searchState);

        bundleVersionCode = AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(12));

    }

    /**
     * Copies non-empty filter fields into the request. Most fields go to the JSON key of their
     * name; couponBatch goes to "couponbatch", keyword to "sirKey", storeId to "storeSearchId" and
     * latitude and longitude to "locLat" and "locLng". With null filterParams nothing is added.
     */
    private void appendFilterParams(JSONObject jsonObject) throws JSONException {
        if (filterParams == null) {
            return;
        }

        if (!TextUtils.isEmpty(filterParams.couponBatch)) {
            jsonObject.put("couponbatch", filterParams.couponBatch);
        }
        // couponType is sent only when it equals "2"; any other value is dropped.
        if (filterParams != null && !TextUtils.isEmpty(filterParams.couponType)) {
            if ("2".equals(filterParams.couponType)) {
                jsonObject.put("coupontype", filterParams.couponType);
            }
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.activityId)) {
            jsonObject.put("activityId", filterParams.activityId);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.skuId)) {
            jsonObject.put("skuId", filterParams.skuId);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.sort)) {
            jsonObject.put("sort", filterParams.sort);
        }

        // price is added only when its JSON form is non-null.
        if (filterParams != null && filterParams.price != null) {
            if (filterParams.price.toJson() != null) {
                jsonObject.put("price", filterParams.price.toJson());
            }
        }
        // With extras present but no expressionKey, opt returns null and JSONObject.put with a
        // null value removes the key, so nothing is added.
        if (filterParams != null && filterParams.extras != null) {
            jsonObject.put("expressionKey", filterParams.extras.opt("expressionKey"));
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.stock)) {
            jsonObject.put("stock", filterParams.stock);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.cod)) {
            jsonObject.put("cod", filterParams.cod);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.installment)) {
            jsonObject.put("installment", filterParams.installment);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.self)) {
            jsonObject.put("self", filterParams.self);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.keyword)) {
            jsonObject.put("sirKey", filterParams.keyword);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.filed)) {
            jsonObject.put("filed", filterParams.filed);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.cid)) {
            jsonObject.put("cid", filterParams.cid);
        }

        if (filterParams != null && !TextUtils.isEmpty(filterParams.storeId)) {
            jsonObject.put("storeSearchId", filterParams.storeId);
        }

        // Location is sent only when latitude and longitude are both non-empty; one alone is
        // dropped.
        if (filterParams != null && !TextUtils.isEmpty(filterParams.latitude) && !TextUtils.isEmpty(filterParams.longitude)) {
            jsonObject.put("locLat", filterParams.latitude);
            jsonObject.put("locLng", filterParams.longitude);
        }
    }


    /**
     * The state singletons are cleared with -1. Nulling the requester afterwards makes any later
     * requestPage skip the network call.
     */
    public void release() {
        if (searchRequester != null) {
            searchRequester.destroy();
        }

        if (stateRepository != null) {
            stateRepository.clearState(-1);
        }

        if (searchState != null) {
            searchState.clearState(-1);
        }

        if (searchRequester != null) {
            searchRequester = null;
        }
    }

    /**
     * Returns the configured filters of the cached filterItems. With nothing cached, it caches the
     * filter data of SearchState's product list and returns its configured filters. Returns null
     * when neither source has filter data, or when the cached data has no configured filters.
     */
    public List<ConfiguredFilter> getConfiguredFilters() {
        if (filterItems != null) {
            return filterItems.configuredFilters;
        } else if (SearchState.getInstance().getProductList() != null) {
            ProductListEntity productListEntity = SearchState.getInstance().getProductList();
            if (productListEntity.filterItemsData != null) {
                filterItems = productListEntity.filterItemsData;
                return productListEntity.filterItemsData.configuredFilters;
            }
        }

        return null;
    }

    /**
     * Starts a new search from page 1. It shows progress, puts a new vertical LinearLayoutManager
     * and a new adapter on the activity's RecyclerView and empties the wares. It keeps params for
     * appendFilterParams. The view must be a ConvergeListActivity, or the cast throws.
     */
    public void startSearch(ProductListParams params) {
        view.showProgress();
        currentPage = 0;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((ConvergeListActivity)view).getRecyclerView().setLayoutManager(layoutManager);

        adapter = new ProductListAdapter(context,
                wares, presenter.searchParams, presenter.productList, listType);
        ((ConvergeListActivity)view).getRecyclerView().setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreListener(this));
        wares.clear();
        adapter.notifyDataSetChanged();


        filterParams = params;
        // Cleared so the previous search's filter data is not reused; page 1 of the new response
        // refills it.
        filterItems = null;

        requestPage();

    }

    /**
     * sort mirrors a sort type of 6, 2 or 3 and stays unset for any other type.
     * cid and filed come from the selected category, when there is one.
     */
    public SearchParams buildRequestParams() {

        SearchParams searchParams = new SearchParams();
        if (view != null) {
            int sortType = view.getSortType();

            if (sortType == 6) {
                searchParams.sort = "6";
            } else if (sortType == 2) {
                searchParams.sort = "2";
            } else if (sortType == 3) {
                searchParams.sort = "3";
            }
        }

        if (filterProvider != null) {
            Cid3Entity cid3Entity = filterProvider.getSelectedCategory();
            if (cid3Entity != null) {
                searchParams.cid = cid3Entity.cid;
                searchParams.filed = cid3Entity.filed;
            }
        }


        return searchParams;
    }


    /**
     * Returns at once when SearchState holds no product list. A non-negative wareCount becomes the
     * presenter's total. curPage becomes currentPage, so the next requestPage asks for curPage +
     * 1. Only page 1 replaces filterItems and pushes them to the filter provider.
     */
    public void onProductListLoaded() {
        ProductListEntity productListEntity = SearchState.getInstance().getProductList();

        if (productListEntity == null) {
            return;
        }

        int wareCount = productListEntity.wareCount;
        if (wareCount >= 0 && presenter != null) {
            presenter.setTotalCount(wareCount);
        }

        currentPage = productListEntity.curPage;

        if (currentPage == 1) {
            filterItems = productListEntity.filterItemsData;
            if (filterProvider != null) {
                filterProvider.setFilterData(filterItems);
            }
        }

        JDJSONArray array = null;
        if (productListEntity.filterItemsData != null) {
            array = productListEntity.filterItemsData.expressionKey;
        }

        // On every page, not only page 1, a present expressionKey array replaces SearchState's
        // brand filter with a new one that has no selected orders.
        if (array != null) {
            SearchFilter filter = new SearchFilter(array);
            filter.setSelectedOrders(new ArrayList<>());
            searchState.setBrandFilter(filter);
        }

        view.hideProgress();
        view.closeDrawer();
        // An empty promoId and keyword are passed to fillWareInfo.
        ArrayList<WareInfoBean> pageWares = ProductListUtil.fillWareInfo(productListEntity, currentPage, "", "");
        // A null page leaves the list and the recycler view's visibility unchanged.
        if (pageWares != null) {
            view.showRecyclerView();
            this.wares.addAll(pageWares);
            adapter.notifyDataSetChanged();
        }


        // With a next page, the adapter may load more. Otherwise load-more ends, and if the list
        // is still empty, backup products are shown.
        if (productListEntity.hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
            if (wares.isEmpty()){
                view.showBackupProducts(true,null);
            }
        }
    }

    /**
     * Requests page currentPage + 1 with a page size of 10; after page 2 has loaded, page is "3".
     * All three values are sent as strings.
     */
    public void requestPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", String.valueOf(currentPage + 1));
            jsonObject.put("pagesize", String.valueOf(10));

            jsonObject.put("searchVersionCode", String.valueOf(bundleVersionCode));

            appendFilterParams(jsonObject);

            // A null requester (after release) or a null context sends nothing. Any exception,
            // such as a context that is not an IMyActivity, is only logged, and only when Log.D is
            // set.
            if (searchRequester != null && context != null) {
                searchRequester.requestSearch((IMyActivity) context, jsonObject
                        , searchRequester.getHttpGroupUtil().getHttpGroupWithNPSGroup((IMyActivity) context, null));
            }
        } catch (Exception e) {
            if(Log.D) {
                Log.d("Exception",e.toString());
            }
        }
    }

    /**
     * Clears the filter provider's selection; with no provider it does nothing.
     */
    public void resetFilterView() {
        if (this.filterProvider != null) {
            this.filterProvider.clearSelection();
        }
    }

    /**
     * Completes load-more only while the adapter is loading. Before startSearch has created an
     * adapter, it does nothing.
     */
    public void finishLoadMore() {
        if (adapter != null) {
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * The provider is both the category source for buildRequestParams and the target of page-1
     * filter data, so it must be set before that page loads to receive it.
     */
    public void setFilterProvider(CategoryPopupController provider) {
        this.filterProvider = provider;
    }
}
