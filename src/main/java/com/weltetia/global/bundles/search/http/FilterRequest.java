/*
 * Builds and sends the category filter request (searchCatelogyFilter) from the search context. No
 * result is returned. The raw response is stored in the SearchState singleton and a status event
 * is posted, so subscribers read the filter data from that shared state rather than from the
 * event. Failures reuse the page-data failure event type.
 */
package com.weltetia.global.bundles.search.http;

import android.text.TextUtils;

import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.event.JsonDataEvent;
import com.weltetia.global.bundles.search.event.StatusEvent;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterRequest extends BaseEngine {

    /**
     * Only the static method is used from outside, so no instance and no HttpGroupUtil are needed.
     */
    protected FilterRequest() {
        super(null);
    }

    /**
     * The functionId picks which identifiers go in: only keyword for "search", only catelogyId for
     * "searchCatelogy", both for anything else. For example, "searchCatelogy" with catelogyId "12"
     * and an empty cid gives {"catelogyId":"12","page":"1"}.
     */
    public static void requestCatelogyFilter(String functionId, String keyword, String catelogyId, String filed, String cid) {
        JSONObject params = new JSONObject();

        try {
            if ("search".equals(functionId)) {
                params.put("keyword", keyword);
            } else if ("searchCatelogy".equals(functionId)) {
                params.put("catelogyId", catelogyId);
            } else {
                params.put("keyword", keyword);
                params.put("catelogyId", catelogyId);
            }
            // filed and cid are sent only when non-empty; page is always "1".
            if (!TextUtils.isEmpty(filed))
                params.put("filed", filed);
            if (!TextUtils.isEmpty(cid))
                params.put("cid", cid);
            params.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("searchCatelogyFilter");
        setting.setJsonParams(params);
        // Falls back to the HttpSetting default host when no search host is configured.
        if (!TextUtils.isEmpty(Configuration.getSearchHost())) {
            setting.setHost(Configuration.getSearchHost());
        }


        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // The whole response is kept in the shared SearchState before the event is posted,
                // so subscribers can read it while handling the event.
                SearchState.getInstance().setResponse(httpResponse);
                EventBus.getDefault().post(new StatusEvent("PRODUCTLIST_GET_SEARCHFILTER_SUCCESS"));

            }

            @Override
            public void onError(HttpError httpError) {
                // Errors post the same PRODUCTLIST_GET_PAGEDATA_FAILURE type as a failed product
                // page load.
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

        setting.setNotifyUser(false);
        setting.setEffect(1);

        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
