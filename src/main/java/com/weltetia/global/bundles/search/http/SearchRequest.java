/*
 * Sends the search page requests and the smaller search service calls. The product page and search
 * requests run on a caller-supplied HttpGroup. On success they parse the response into a
 * ProductListEntity and store it, with the raw JSON and the request params, in the SearchState
 * given to setPageData; then they post a JsonDataEvent. Backup keywords also land in that state.
 * Hot words and tips are instead handed as raw JSON text to an Rx Subscriber. setPageData must be
 * called before any page, search or backup response arrives.
 */
package com.weltetia.global.bundles.search.http;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.event.JsonDataEvent;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.log.Log;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import rx.Subscriber;

public class SearchRequest extends BaseEngine {
    public SearchRequest(HttpGroupUtil httpGroupUtil) {
        super(httpGroupUtil);
    }

    /**
     * Each helper is bound to its own request kind, and the same helper checks that kind's
     * responses in onEnd. Search and category responses are therefore gated separately.
     */
    MultiRequestTokenHelper searchTokens = new MultiRequestTokenHelper();
    MultiRequestTokenHelper categoryTokens = new MultiRequestTokenHelper();
    /**
     * Shared result store written by the response handlers; it is null until setPageData is
     * called.
     */
    private SearchState pageData;
    /**
     * Holds the OneboxApp object from the latest search response; it is null when that response
     * had none.
     */
    public JDJSONObject oneboxData;

    /**
     * Requests one product page under the given functionId. Results arrive only as the
     * PRODUCTLIST_GET_PAGEDATA_SUCCESS or _FAILURE event, with the data stored in pageData.
     */
    public void requestProductPage(final IMyActivity myActivity, final JSONObject params, String functionId, final HttpGroup httpGroup) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId(functionId);
        setting.setJsonParams(params);
        // Binding here pairs this request with the categoryTokens.hasPermission check in onEnd.
        categoryTokens.bindToken(setting);
        // Only the category request closes the activity on a gateway queue cancel.
        if (TextUtils.equals(functionId, "searchCatelogy")) {
            setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
                @Override
                public void onCancel() {
                    Log.d("SearchBaseEngine", " queue was cancel~~");
                    if (myActivity != null)
                        myActivity.finish();
                }
            });
        }

        setting.setListener(new HttpGroup.OnAllListener() {
            long startTime = System.currentTimeMillis();

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // When the helper rejects this response, it is dropped: pageData stays unchanged
                // and no event is posted.
                if (!categoryTokens.hasPermission(httpResponse)) {
                    return;
                }
                JDJSONObject result = httpResponse.getFastJsonObject();
                Log.d("getProductDate4Page: ", result.toString());
                ProductListEntity data = null;
                try {
                    data = JDJSON.parseObject(result.toString(), ProductListEntity.class);
                } catch (Exception e) {
                    // A parse failure leaves data null. That null is still stored and the success
                    // event is still posted, so subscribers must handle a null product list.
                    e.printStackTrace();
                }
                pageData.setProductList(data);
                pageData.setResultJson(result);
                pageData.setLastRequestParams(params);
                EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_PAGEDATA_SUCCESS"));
            }

            @Override
            public void onError(HttpError httpError) {
                EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_PAGEDATA_FAILURE"));
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onStart() {

            }
        });


        setting.setLocalFileCache(true);
        setting.setLocalFileCacheTime(1000 * 10);
        // The search host is used only for "search" and "searchCatelogy", and only when it is
        // configured; other function ids keep the default host.
        if (functionId != null && (TextUtils.equals(functionId, "search")||TextUtils.equals(functionId, "searchCatelogy"))
                && !TextUtils.isEmpty(Configuration.getSearchHost())) {
            setting.setHost(Configuration.getSearchHost());
        }

        setting.setNotifyUser(false);
        setting.setEffect(0);

        // Nothing is sent when httpGroup is null. myActivity must be an Activity, or null, for the
        // cast; this method catches no exception.
        if (httpGroup != null) {
            if (httpGroup.getHttpGroupSetting() != null) {
                httpGroup.getHttpGroupSetting().setMyActivity((Activity) myActivity);
            }
            httpGroup.add(setting);
        }
    }

    /**
     * Runs the main keyword search built by SearchUtils and stores the results in pageData like
     * requestProductPage. In addition, it posts the OneboxApp object as the success event's data.
     */
    public void requestSearch(final IMyActivity myActivity, final JSONObject params, final HttpGroup httpGroup) {
        HttpSetting setting = SearchUtils.createSearchRequest(params);

        setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                Log.d("SearchBaseEngine", " queue was cancel~~");
                if (myActivity != null)
                    myActivity.finish();
            }
        });
        // Pairs with the searchTokens.hasPermission check in onEnd.
        searchTokens.bindToken(setting);
        setting.setListener(new HttpGroup.OnAllListener() {
            // Set when the listener is built, just before the request is queued. The elapsed time
            // logged in onEnd therefore covers queueing as well as the network round trip.
            long startTime = System.currentTimeMillis();

            @Override
            public void onEnd(HttpResponse httpResponse) {
                long endTime = System.currentTimeMillis();
                Log.d("PageTimeStamp", "search_start_time===" + startTime);
                Log.d("PageTimeStamp", "search_end_time===" + endTime);
                Log.d("PageTimeStamp", "search_total_time===" + (endTime - startTime));
                if (!searchTokens.hasPermission(httpResponse)) {
                    return;
                }
                JDJSONObject result = httpResponse.getFastJsonObject();
                Log.d("getSearch: ", result.toString());
                ProductListEntity data = null;
                result.optString("barFilter");
                try {
                    data = JDJSON.parseObject(result.toString(), ProductListEntity.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageData.setProductList(data);
                pageData.setResultJson(result);
                pageData.setLastRequestParams(params);


                try {
                    // Overwritten on every accepted response, so a search without OneboxApp clears
                    // the previous value.
                    oneboxData = result.optJSONObject("OneboxApp");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event's data is the same object kept in oneboxData, and it may be null.
                EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_PAGEDATA_SUCCESS", oneboxData));

            }

            @Override
            public void onError(HttpError httpError) {
                EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_PAGEDATA_FAILURE"));
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onStart() {

            }
        });
        if (httpGroup != null) {
            if (httpGroup.getHttpGroupSetting() != null) {
                httpGroup.getHttpGroupSetting().setMyActivity((Activity) myActivity);
            }
            httpGroup.add(setting);
        }
    }

    /**
     * Must be set before any handler that writes pageData runs.
     */
    public void setPageData(SearchState pageData) {
        this.pageData = pageData;
    }


    /**
     * Fetches backup keywords for a keyword, bypassing the local file cache. The parsed
     * BackupEntity is stored in pageData.backup and PRODUCTLIST_GET_BACKUPKEYWORD_SUCCESS is
     * posted.
     */
    public void fetchBackupKeywords(String keyword) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("backupKeywords");
        setting.setHost(Configuration.getSearchHost());
        setting.putJsonParam("keyword", keyword);
        setting.setEffect(0);
        setting.setLocalFileCache(false);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                String result = httpResponse.toString();
                // When the response text is empty, neither a success nor a failure event is
                // posted.
                if (!TextUtils.isEmpty(result)) {
                    JDJSONObject jsonData = httpResponse.getFastJsonObject();

                    // Replaces any earlier backup entry in the shared state.
                    pageData.backup = JDJSON.parseObject(jsonData.toString(), BackupEntity.class);
                    EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_BACKUPKEYWORD_SUCCESS"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                EventBus.getDefault().post(new JsonDataEvent("PRODUCTLIST_GET_BACKUPKEYWORD_FAILURE"));
            }
        });

        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Fetches num hot words for the pageFrom source. The raw response JSON is emitted as a single
     * string through subscriber.onNext; HTTP errors go to subscriber.onError.
     */
    public void fetchHotWords(final Subscriber<? super String> subscriber, int num, String from, final String channelId) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("hotWords");
        setting.setHost(Configuration.getSearchHost());
        // num is sent as a string; for example, 10 becomes "10".
        setting.putJsonParam("num", num + "");
        setting.putJsonParam("pageFrom", from);
        // channelId is added only when non-empty.
        if (!TextUtils.isEmpty(channelId)) {
            setting.putJsonParam("channelId", channelId);
        }
        setting.setEffect(0);

        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject jsonData = httpResponse.getFastJsonObject();
                // Exactly one onNext per response is emitted from here.
                subscriber.onNext(jsonData.toString());
            }

            @Override
            public void onError(HttpError httpError) {
                subscriber.onError(httpError);
            }
        });

        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Fetches search suggestions for the typed keyword. The raw response JSON is emitted as a
     * string to the subscriber, and errors go to its onError.
     */
    public void fetchTips(final Subscriber<? super String> subscriber, String keyword, String lastKey, String pvid, SearchInfo searchInfo) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("tip");
        setting.setHost(Configuration.getSearchHost());
        setting.setEffect(0);
        setting.setLocalFileCache(true);
        // 1000 * 60 * 60 * 24 = 86,400,000, which is one day counted in milliseconds.
        setting.setLocalFileCacheTime(1000 * 60 * 60 * 24);
        setting.putJsonParam("keyword", keyword);
        setting.putJsonParam("pvid", pvid);
        setting.putJsonParam("lastkey", lastKey);
        // The channel is taken from searchInfo.channelName only when searchInfo is given.
        if (searchInfo != null) {
            setting.putJsonParam("channelId", searchInfo.channelName);
        }
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject jsonData = httpResponse.getFastJsonObject();
                subscriber.onNext(jsonData.toString());
            }

            @Override
            public void onError(HttpError httpError) {
                subscriber.onError(httpError);
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
