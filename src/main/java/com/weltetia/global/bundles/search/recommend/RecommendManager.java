/*
 * Drives recommendation paging through a RecommendPageLoader, which writes each loaded page into
 * items and reports to the listener. loadFirstPage sets the request params and asks for page one,
 * loadNextPage asks for the following page, and destroy releases the loader.
 */
package com.weltetia.global.bundles.search.recommend;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.RecommendDataLoader;
import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐控制
 */
public class RecommendManager {
    private BaseActivity activity;
    RecommendDataLoader loader;
    private JSONObject params;
    RecommendCallback listener;
    ArrayList<RecommendItem> items = new ArrayList<RecommendItem>();


    public RecommendManager(BaseActivity activity) {
        this.activity = activity;
        // Passes itself so the loader can reach items, listener and loader; no list view is given
        // and the source is 0.
        loader = new RecommendPageLoader(this, activity, null, 0);

    }


    public void loadFirstPage() {
        // The params object is kept and reused, so each call overwrites the same keys, including a
        // fresh eventId. If put throws JSONException, page one is not requested and nothing is
        // reported.
        try {
            if (params == null)
                params = new JSONObject();
            params.put("source", 0);
            params.put("geneTabIndex", 0);
            params.put("eventId",JDMtaUtils.getLastEventId());
            loader.setParams(params);

            loader.showPageOne();

        } catch (JSONException e) {
        }

    }

    public void loadNextPage() {
        if (loader != null) {
            loader.tryShowNextPage();
        }
    }

    public void destroy(){
        // Nulling the loader turns later loadNextPage calls into no-ops.
        if (loader != null){
            loader.onDestroy();
            loader = null;
        }
    }

    public void setListener(RecommendCallback callback) {
        listener = callback;
    }

    public interface RecommendCallback {
        void showEmpty();
        void showContent();
        void replaceItems(ArrayList<RecommendItem> items);
        void appendItems(ArrayList<RecommendItem> items);
    }
}
