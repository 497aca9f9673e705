/*
 * Drives the lucky-coupon page. It reads coupon parameters from the launching intent, queries the
 * coupon's state, claims the coupon, and pages either coupon products or recommendations into a
 * ware list. Requests go out through a CouponRequest or a RecommendManager that is created on
 * first use. Responses arrive in onEventMainThread, keyed by type strings, which update the shared
 * coupon entity and the UI. loadCouponInfo, openCouponTarget and requestPage all read the batchId
 * that handleIntent copies from the intent.
 */
package com.weltetia.global.bundles.search.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.contract.LuckyCouponUi;
import com.weltetia.global.bundles.search.contract.LuckyCouponViewStub;
import com.weltetia.global.bundles.search.event.LuckyCouponEvent;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.http.CouponRequest;
import com.weltetia.global.bundles.search.recommend.RecommendManager;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.TagConfig;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 幸运领券页面 Presenter
 */
public class LuckyCouponPresenter extends BasePresenter<LuckyCouponUi> {

    /**
     * The host activity serves as the context for requests, tracking and deep-link navigation.
     */
    private BaseActivity activity;
    /**
     * The loader is created on the first loadRecommendations call and cleared by releaseLoader.
     */
    private RecommendManager loader;
    /**
     * Holds the last page number taken from a page-data response, or 0 after reloadFirstPage, and
     * requestPage always asks for the page after it.
     */
    private int page;
    /**
     * Shared coupon state: handleIntent fills the ids, coupon-info events fill luckyCouponInfo,
     * and every tracking call and UI update reads it.
     */
    private LuckyCouponEntity coupon;
    /**
     * Created by whichever request method runs first, each time with a new HttpGroupUtil.
     */
    public CouponRequest couponApi;

    public LuckyCouponPresenter(BaseActivity activity) {
        this.activity = activity;
        coupon = new LuckyCouponEntity();
    }

    // 触发券信息
    public void loadCouponInfo(final boolean forceRealTime) {
        // Without a batch id there is nothing to query, so the coupon view is hidden and no
        // progress is shown.
        if (coupon == null || TextUtils.isEmpty(coupon.batchId)) {
            getUI().hideCouponView();
            return;
        }
        try {
            getUI().showProgress();
            if (couponApi == null) {
                couponApi = new CouponRequest(new HttpGroupUtil());
            }
            JSONObject jo = new JSONObject();
            // The query body carries only the batch id, and forceRealTime is passed to
            // queryCouponState unchanged.
            jo.put("batchId", coupon.batchId);
            couponApi.queryCouponState(activity, jo, forceRealTime);
        } catch (Exception e) {
        }
    }

    // 读取券参数并上报页面浏览
    public void handleIntent(Intent intent) {
        if (intent != null) {
            // Every field is overwritten. A missing extra leaves its field null, and a null
            // batchId makes loadCouponInfo hide the coupon view.
            coupon.batchId = intent.getStringExtra("batchId");
            coupon.encryptedKey = intent.getStringExtra("encryptedKey");
            coupon.ruleId = intent.getStringExtra("ruleId");
            coupon.trackId = intent.getStringExtra("trackId");
            JDJSONObject pvParam = new JDJSONObject();
            pvParam.put("batch_id", coupon.batchId);
            // The page view is sent for every non-null intent, whether or not the extras were
            // present.
            JDMtaUtils.sendPagePv(activity, activity, pvParam.toJSONString(), "Msg_TriggerCps", "");
        }
    }

    // 领券
    public void fetchCpsCoupon() {
        // Claiming needs the coupon info set by an earlier LUCK_COUPON_LOAD_COUPON_INFO event, and
        // before that event this method does nothing, not even tracking.
        if (coupon != null && coupon.luckyCouponInfo != null) {
            // The click is tracked even when ruleId or encryptedKey is empty and no request
            // follows.
            SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsClk", new JDJSONObject());
            if (!TextUtils.isEmpty(coupon.ruleId) && !TextUtils.isEmpty(coupon.encryptedKey)) {
                try {
                    getUI().showProgress();
                    if (couponApi == null) {
                        couponApi = new CouponRequest(new HttpGroupUtil());
                    }
                    JSONObject jo = new JSONObject();
                    // The body pairs the rule id and the encrypted key, both taken from the
                    // intent.
                    jo.put("roleId", coupon.ruleId);
                    jo.put("key", coupon.encryptedKey);
                    couponApi.fetchCoupon(jo);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Left empty, so events are acted on only in onEventMainThread.
     */
    public void onEvent(BaseEvent event) {
    }

    /**
     * Dispatches on the event's type string and does nothing when there is no UI. While isShow is
     * false, only a page-data failure is handled, so the progress indicator is still hidden.
     */
    public void onEventMainThread(BaseEvent event) {
        String type;
        if (getUI() == null) {
            return;
        }
        if (isShow) {
            try {
                type = event.getType();
                switch (type) {
                    case "LUCK_COUPON_LOAD_COUPON_INFO":
                        // The cast relies on this type being posted with a LuckyCouponEvent; an
                        // exception here, including a null couponInfo, is caught by the
                        // surrounding try and the event is dropped.
                        LuckyCouponEvent luckyCouponEvent = (LuckyCouponEvent) event;
                        coupon.luckyCouponInfo = luckyCouponEvent.getCouponInfo();
                        boolean knownState = false;
                        // States 0, 1, 2, 6 and 7 count as known and are tracked as an exposure.
                        // Any other state is rewritten to 6, and the server's resultMessage is
                        // shown as a toast without tracking; for example, state 3 becomes 6.
                        switch (coupon.luckyCouponInfo.state) {
                            case 0:
                            case 1:
                            case 2:
                            case 6:
                            case 7:
                                knownState = true;
                                break;
                            default:
                                break;
                        }
                        if (knownState) {
                            SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsExpo", new JDJSONObject());
                        } else {
                            coupon.luckyCouponInfo.state = 6;
                            ToastUtils.showToast(coupon.luckyCouponInfo.resultMessage);
                        }
                        // The coupon is shown in both branches, after its state has been
                        // normalised.
                        getUI().showCoupon(coupon);
                        break;
                    case "LUCK_COUPON_LOAD_COUPON_INFO_FAIL":
                        getUI().hideCouponView();
                        break;
                    case "LUCK_COUPON_FETCH_COUPON_SUCCESS":
                        getUI().hideProgress();
                        if (coupon != null && coupon.luckyCouponInfo != null) {
                            // A successful claim sets state 0 before tracking, so both the
                            // exposure event and the result view see the claimed state.
                            coupon.luckyCouponInfo.state = 0;
                            SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsExpo", new JDJSONObject());
                            JDJSONObject successParam = new JDJSONObject();
                            // In TriggerCpsResultExpo tracking, result_type 1 marks success and 2
                            // marks failure.
                            successParam.put("result_type", 1);
                            SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsResultExpo", successParam);
                            getUI().showCouponResult(coupon);
                        }
                        break;
                    case "LUCK_COUPON_FETCH_COUPON_FAIL":
                        JDJSONObject failParam = new JDJSONObject();
                        failParam.put("result_type", 2);
                        SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsResultExpo", failParam);
                        getUI().hideProgress();
                        break;
                    case "LUCK_COUPON_GET_PAGEDATA_SUCCESS":
                        ProductListEntity entity = ((LuckyCouponEvent) event).getProductList();
                        // With a null product list, neither the ware list nor hideProgress is
                        // called.
                        if (entity != null) {
                            // The server's current page replaces the local counter, so the next
                            // requestPage asks for curPage + 1; for example, curPage 3 leads to a
                            // request for page 4.
                            page = entity.curPage;
                            ArrayList<WareInfoBean> wareInfoList = ProductListUtil.fillWareInfo(entity, page, "", "");
                            getUI().showWareList(wareInfoList, entity.hasNextPage);
                            getUI().hideProgress();
                        }
                        break;
                    case "LUCK_COUPON_GET_PAGEDATA_FAILURE":
                        getUI().hideProgress();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        } else {
            type = event.getType();
            switch (type) {
                case "LUCK_COUPON_GET_PAGEDATA_FAILURE":
                    getUI().hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards to the onAttached hook, which is empty here; onDetach forwards to onDetached in the
     * same way.
     */
    protected void onAttach(LuckyCouponUi view) {
        this.onAttached();
    }

    protected void onAttached() {
    }

    protected void onSuspend() {
    }

    protected void onDetach(LuckyCouponUi view) {
        this.onDetached();
    }

    protected void onDetached() {
    }

    protected IBaseUI createNullObject() {
        return new LuckyCouponViewStub();
    }

    // 店铺券跳转店铺首页，其余跳转券商品列表
    public void openCouponTarget() {
        try {
            // The click is tracked before any check, so it is recorded even when there is no batch
            // id and no navigation happens.
            SearchTracker.trackLuckyCoupon(activity, coupon, "TriggerCpsClk", new JDJSONObject());
            if (coupon != null && !TextUtils.isEmpty(coupon.batchId)) {
                // A couponKind of "2" opens the shop home of venderId, which is passed as both of
                // the first two ids, and such a coupon without a venderId navigates nowhere. Any
                // other kind, or missing coupon info, opens the product list keyed by
                // CouponbatchID.
                if (coupon.luckyCouponInfo != null && "2".equals(coupon.luckyCouponInfo.couponKind)) {
                    if (!TextUtils.isEmpty(coupon.luckyCouponInfo.venderId)) {
                        DeepLinkJShopHomeHelper.gotoJShopHome(activity, coupon.luckyCouponInfo.venderId, coupon.luckyCouponInfo.venderId, "", "home", null);
                    }
                } else {
                    Bundle params = new Bundle();
                    params.putString("CouponbatchID", coupon.batchId);
                    DeepLinkProductListHelper.startProductListConvergeActivity(activity, params);
                }
            }
        } catch (Exception e) {
        }
    }

    // 重新加载第一页
    public void reloadFirstPage() {
        try {
            // The request object must exist here, because requestPage sends nothing while
            // couponApi is null.
            if (couponApi == null) {
                couponApi = new CouponRequest(new HttpGroupUtil());
            }
            getUI().showProgress();
            // Resetting the counter to 0 makes requestPage ask for page 1.
            page = 0;
            requestPage();
        } catch (Exception e) {
        }
    }

    public void loadRecommendations() {
        try {
            getUI().showProgress();
            // The loader and its RecommendPageCallback are built once and reused until
            // releaseLoader clears them, so later calls only show progress and reload the first
            // page.
            if (loader == null) {
                loader = new RecommendManager(activity);
                loader.setListener(new RecommendPageCallback(this));
            }
            loader.loadFirstPage();
        } catch (Exception e) {
        }
    }

    /**
     * Asks for page + 1 with a fixed page size of 10, sending the search bundle's version code and
     * the coupon batch id. It does not show progress itself, so that is left to the caller, as
     * reloadFirstPage does.
     */
    public void requestPage() {
        try {
            JSONObject param = new JSONObject();
            param.put("page", String.valueOf(page + 1));
            param.put("pagesize", String.valueOf(10));
            // The version code is looked up for the bundle with id 12 and sent as a string.
            String version = String.valueOf(AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(12)));
            param.put("searchVersionCode", version);
            param.put("couponbatch", coupon.batchId);
            if (couponApi != null && activity != null) {
                couponApi.loadLuckyCouponPage(activity, param, couponApi.getHttpGroupUtil().getHttpGroupWithNPSGroup(activity, null));
            }
        } catch (Exception e) {
            if (Log.D)
                Log.d("Exception", e.toString());
        }
    }

    /**
     * Converts recommendation items into WareInfoBean rows, in their original order. Only items of
     * type 0 that have a product are used, and null or empty input gives an empty list.
     */
    static ArrayList buildWareInfoList(final LuckyCouponPresenter presenter, ArrayList<RecommendItem> list) {
        final ArrayList<WareInfoBean> entityList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RecommendItem entity = list.get(i);
                if (entity != null && entity.type == 0 && entity.product != null) {
                    // Any parse failure, such as a non-numeric wareId, drops only that item, and
                    // the rest of the list still converts.
                    try {
                        WareInfoBean bean = new WareInfoBean();
                        bean.wareType = "WareInfo";
                        bean.wareId = Long.parseLong(entity.product.wareId);
                        bean.addCart = entity.product.virtualMark;
                        bean.wname = entity.product.name;
                        bean.imageurl = entity.product.imgUrl;
                        bean.jdPrice = entity.product.getJdPrice();
                        bean.originPrice = entity.product.linePrice;
                        if (!TextUtils.isEmpty(entity.product.percentageReduction)) {
                            // For example, a percentageReduction of "15" gives "-15%", or "-15%*"
                            // when roundMark is "1".
                            String downStr = "-" + entity.product.percentageReduction + "%";
                            if (TextUtils.equals(entity.product.roundMark, "1")) {
                                downStr = downStr + "*";
                            }
                            bean.downPercent = downStr;
                        }
                        try {
                            // Tag configs are parsed in their own try, so malformed tag JSON loses
                            // only the tag config and the item is still added.
                            if (entity.product.promotionTagConfig != null) {
                                TagConfig configItem = new TagConfig();
                                if (!TextUtils.isEmpty(entity.product.promotionTagConfig.titleBefore)) {
                                    configItem.titleBefore = JDJSON.parseArray(entity.product.promotionTagConfig.titleBefore, TagConfig.ConfigItem.class);
                                }
                                if (!TextUtils.isEmpty(entity.product.promotionTagConfig.priceTop)) {
                                    configItem.priceBottom = JDJSON.parseArray(entity.product.promotionTagConfig.priceTop, TagConfig.ConfigItem.class);
                                }
                                bean.tagConfig = configItem;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A non-numeric averageScore or commentCount is caught by the outer
                        // handler, so the whole item is dropped.
                        if (entity.product.commentTag != null) {
                            bean.starLevel = Float.parseFloat(entity.product.commentTag.averageScore);
                            bean.totalCount = Integer.parseInt(entity.product.commentTag.commentCount);
                        }
                        // When shareBuyValid is set, the share-buy price overrides the jdPrice
                        // assigned above.
                        if (entity.product.shareBuyValid) {
                            bean.jdPrice = entity.product.getShareBuyPrice();
                        }
                        entityList.add(bean);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return entityList;
    }

    public void loadMoreRecommendations() {
        // Does nothing until loadRecommendations has created the loader.
        if (loader != null) {
            loader.loadNextPage();
        }
    }

    /**
     * Destroys and clears the loader, so the next loadRecommendations builds a new one.
     */
    public void releaseLoader() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }
}
