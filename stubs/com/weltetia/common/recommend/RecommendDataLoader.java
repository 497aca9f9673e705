package com.weltetia.common.recommend;

import android.app.Activity;
import android.view.View;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.recommend.entity.RecommendData;
import com.weltetia.common.recommend.entity.RecommendOtherData;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the framework's paged recommendation loader. Each page is requested with functionId
 * "recommend" and body = the params plus "page" (from 1) and "pageSize"; the reply's root
 * "hasNext" tells whether another page may be asked for. The subclass turns a reply into items
 * (toList) and shows them (showNextPageData), and hears onOnePageEnd after the last page; a null
 * RecommendData or a failed request counts as an error page. Only the reply to the latest request
 * is used, and none after onDestroy.
 */
public abstract class RecommendDataLoader {

    public static final int PAGE_SIZE = 20;

    private final IMyActivity myActivity;
    private final int source;
    private JSONObject params = new JSONObject();
    private int pageNo;
    private int requestSeq;
    private boolean loading;
    private boolean hasNext;
    private boolean destroyed;

    /** view: the list the items go into (not used by this stand-in); source: sent when params have none. */
    public RecommendDataLoader(IMyActivity myActivity, View view, int source) {
        this.myActivity = myActivity;
        this.source = source;
    }

    protected abstract void onOnePageLoading();

    protected abstract void onOnePageEnd(boolean isLoadedData);

    protected abstract void onOnePageErr();

    /** Returns whether paging may go on. */
    protected abstract boolean showNextPageData(ArrayList<?> data, RecommendOtherData otherData);

    protected abstract RecommendData toList(HttpResponse response);

    public void setParams(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    /** The page whose data was shown last (0 before any). */
    public int getPageNo() {
        return pageNo;
    }

    public void showPageOne() {
        request(1);
    }

    public void tryShowNextPage() {
        if (!loading && hasNext && pageNo > 0) {
            request(pageNo + 1);
        }
    }

    public void onDestroy() {
        destroyed = true;
    }

    private void request(final int page) {
        if (destroyed) {
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(params.toString());
            if (!body.has("source")) {
                body.put("source", source);
            }
            body.put("page", page);
            body.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        final int seq = ++requestSeq;
        loading = true;
        onOnePageLoading();
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("recommend");
        setting.setHost(Configuration.getSearchHost());
        setting.setJsonParams(body);
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int max, int progress) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (!current(seq)) {
                    return;
                }
                loading = false;
                RecommendData data = toList(httpResponse);
                if (data == null) {
                    onOnePageErr();
                    return;
                }
                pageNo = page;
                hasNext = httpResponse.getFastJsonObject().getBooleanValue("hasNext");
                ArrayList<?> items = data.getRecommendList();
                if (!showNextPageData(items, new RecommendOtherData(hasNext))) {
                    hasNext = false;
                }
                // The pages end only with the last one.
                if (!hasNext) {
                    onOnePageEnd(items != null && !items.isEmpty());
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (!current(seq)) {
                    return;
                }
                loading = false;
                onOnePageErr();
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    private boolean current(int seq) {
        if (destroyed || seq != requestSeq) {
            return false;
        }
        return !(myActivity instanceof Activity && ((Activity) myActivity).isFinishing());
    }
}
