/*
 * Sends the three lucky-coupon requests: fetching a coupon, querying a coupon's state and loading
 * the product page. The first two go through the shared async pool from HttpGroupUtils; the page
 * load goes through an HttpGroup supplied by the caller. No result is returned. Each outcome comes
 * back as a LuckyCouponEvent on the default EventBus, so callers must subscribe by type string.
 * The state query and the page load also finish the given activity if the gateway queue cancels
 * the request.
 */
package com.weltetia.global.bundles.search.http;

import android.app.Activity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.event.LuckyCouponEvent;
import com.weltetia.global.bundles.search.model.entity.coupon.LuckyCouponEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.log.Log;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CouponRequest extends BaseEngine {

    public CouponRequest(HttpGroupUtil httpGroupUtil) {
        super(httpGroupUtil);
    }

    /**
     * Posts fetchCoupon with the caller's JSON params to the NGW host; CouponListener turns the
     * reply into a success or failure event and a toast.
     */
    public void fetchCoupon(JSONObject params){
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("fetchCoupon");
        setting.setHost(Configuration.getNgwHost());
        setting.setEffect(0);
        setting.setJsonParams(params);
        setting.setListener(new CouponListener(this));
        // Queued on the shared async pool, so the call returns at once and the outcome arrives
        // only as an event.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Asks for a coupon's state and details. It posts LUCK_COUPON_LOAD_COUPON_INFO with a filled
     * LuckyCouponInfo only when code is "0" and a data object is present; every other outcome
     * posts LUCK_COUPON_LOAD_COUPON_INFO_FAIL.
     */
    public void queryCouponState(final IMyActivity myActivity, JSONObject params, final boolean isToast) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("thaiCouponStateQueryByPinAndBatchId");
        setting.setJsonParams(params);
        // The response may be served from the local file cache; the cache time is 1000 * 10 =
        // 10000.
        setting.setLocalFileCache(true);
        setting.setLocalFileCacheTime(1000 * 10);

        setting.setHost(Configuration.getNgwHost());
        setting.setNotifyUser(false);
        setting.setEffect(0);

        // When the gateway queue cancels the request, the calling activity is closed; a null
        // activity is skipped and any exception is swallowed.
        setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                Log.d("SearchBaseEngine", " queue was cancel~~");
                try {
                    if (myActivity != null)
                        myActivity.finish();
                } catch (Exception e) {
                }
            }
        });
        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    // Code is compared as a string, so "0" succeeds whether the server sends 0 or
                    // "0" only if optString yields "0".
                    if (httpResponse.getFastJsonObject().optString("code").equals("0")) {
                        JDJSONObject data = httpResponse.getFastJsonObject().optJSONObject("data");
                        // A success code without a data object posts the failure event.
                        if (data != null) {
                            LuckyCouponEntity.LuckyCouponInfo couponInfo = new LuckyCouponEntity.LuckyCouponInfo();
                            // state falls back to -1 when the field is absent.
                            couponInfo.state = data.optInt("state", -1);
                            couponInfo.resultMessage = data.optString("resultMessage");

                            // The detail fields come from the nested couponDetailVO object. If
                            // reading it throws, the catch below posts the failure event instead
                            // of partial info.
                            JDJSONObject detailjson = data.getJSONObject("couponDetailVO");
                            couponInfo.activityBeginTimeStr = detailjson.optString("activityBeginTimeStr");
                            couponInfo.activityEndTimeStr = detailjson.optString("activityEndTimeStr");
                            couponInfo.couponType = detailjson.optString("couponType");
                            couponInfo.couponStyle = detailjson.optString("couponStyle");
                            couponInfo.discount = detailjson.optString("discount");
                            couponInfo.quota = detailjson.optString("quota");
                            couponInfo.limitStr = detailjson.optString("limitStr");
                            couponInfo.couponKind = detailjson.optString("couponKind");
                            couponInfo.venderId = detailjson.optString("venderId");
                            // isToast is passed through to the event constructor along with the
                            // filled info.
                            EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_LOAD_COUPON_INFO", couponInfo, isToast));
                        } else {
                            EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_LOAD_COUPON_INFO_FAIL"));
                        }
                    } else {
                        EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_LOAD_COUPON_INFO_FAIL"));
                    }
                } catch (Exception e) {
                    // Catches anything thrown while parsing, such as a missing parsed JSON object,
                    // so a failure event is still posted.
                    EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_LOAD_COUPON_INFO_FAIL"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                try {
                    EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_LOAD_COUPON_INFO_FAIL"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onStart() {

            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Loads the lucky-coupon product page using the standard search request built from params. The
     * parsed ProductListEntity is posted as LUCK_COUPON_GET_PAGEDATA_SUCCESS; failures post
     * LUCK_COUPON_GET_PAGEDATA_FAILURE.
     */
    public void loadLuckyCouponPage(final IMyActivity myActivity, JSONObject params, HttpGroup httpGroup){
        // The function id, host and other settings come from SearchUtils; only the listeners are
        // added here.
        HttpSetting setting = SearchUtils.createSearchRequest(params);

        setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                Log.d("SearchBaseEngine", " queue was cancel~~");
                try {
                    if (myActivity != null)
                        myActivity.finish();
                } catch (Exception e) {
                }
            }
        });
        setting.setListener(new HttpGroup.OnAllListener() {
            long startTime = System.currentTimeMillis();

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject result = httpResponse.getFastJsonObject();
                    Log.d("getSearch: ", result.toString());
                    ProductListEntity data = null;
                    try {
                        // A parse failure posts the failure event instead of the success one.
                        data = JDJSON.parseObject(result.toString(), ProductListEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_GET_PAGEDATA_FAILURE"));
                        return;
                    }
                    EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_GET_PAGEDATA_SUCCESS",data));
                } catch (Exception e) {
                    // Covers failures outside the parse, for example a null response object when
                    // toString is called.
                    EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_GET_PAGEDATA_FAILURE"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                try {
                    EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_GET_PAGEDATA_FAILURE"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onStart() {

            }
        });
        // With a null httpGroup the request is never sent and no event is posted. Any exception
        // while adding is swallowed, so the caller gets no signal either.
        if (httpGroup != null) {
            try {
                if (httpGroup.getHttpGroupSetting() != null) {
                    // Binds the group to the activity before adding; myActivity has to be an
                    // Activity, or null, for the cast to work.
                    httpGroup.getHttpGroupSetting().setMyActivity((Activity) myActivity);
                }
                httpGroup.add(setting);
            } catch (Exception e) {
            }
        }
    }


}
