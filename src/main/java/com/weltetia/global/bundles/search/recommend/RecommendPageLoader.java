/*
 * Adapts the shared recommendation loader to RecommendManager: it parses each response's
 * wareInfoList into RecommendItems, merges pages into the manager's items list and tells the
 * manager's listener what to show. Page 1 replaces the accumulated items and later pages append to
 * them. The empty or content state is chosen from the accumulated count, not from the latest page.
 */
package com.weltetia.global.bundles.search.recommend;

import android.widget.ListView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.recommend.RecommendDataLoader;
import com.weltetia.common.recommend.entity.RecommendData;
import com.weltetia.common.recommend.entity.RecommendItem;
import com.weltetia.common.recommend.entity.RecommendOtherData;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

class RecommendPageLoader extends RecommendDataLoader {

    /**
     * Set once any response carries items and never reset; toList uses it to tell a first empty
     * response from a later one.
     */
    boolean hasLoadedData = false;
    final RecommendManager manager;


    RecommendPageLoader(RecommendManager manager, IMyActivity myActivity, ListView listView, int source) {
        super(myActivity, null, source);
        this.manager = manager;
    }

    @Override
    protected void onOnePageLoading() {

    }

    @Override
    protected void onOnePageEnd(boolean isLoadedData) {
        // Acts only when data was loaded; otherwise no state is shown.
        if (isLoadedData) {
            if (manager.items.size() > 0) {
                if(manager.listener != null) {
                    manager.listener.showContent();
                }

            } else {
                if(manager.listener != null) {
                    manager.listener.showEmpty();
                }

            }
        }
    }

    @Override
    protected void onOnePageErr() {
        // On error the listener still gets content if earlier pages filled items, and the empty
        // state otherwise.
        if (manager.items.size() > 0) {
            if(manager.listener != null) {
                manager.listener.showContent();
            }


        } else {
            if(manager.listener != null) {
                manager.listener.showEmpty();
            }

        }
    }

    @Override
    protected boolean showNextPageData(ArrayList<?> data, RecommendOtherData otherData) {

        if (manager.items == null) {
            return true;
        }
        // Page 1 clears items first, so a reload does not keep the old pages.
        if (manager.loader != null && manager.loader.getPageNo() == 1) {
            manager.items.clear();
        }
        if(data != null) {
            manager.items.addAll((ArrayList) data);
        }

        if (manager.loader != null && manager.listener != null) {
            if (manager.loader.getPageNo() == 1) {
                // The listener gets only this page's data, not the accumulated items, and that
                // data may be null here.
                manager.listener.replaceItems((ArrayList<RecommendItem>)data);
            } else {
                manager.listener.appendItems((ArrayList<RecommendItem> ) data);
            }
        }
        return true;
    }

    @Override
    protected RecommendData toList(HttpResponse response) {
        JDJSONObject jsonObject = response.getFastJsonObject();
        if (jsonObject != null) {
            try {
                RecommendData data = new RecommendData();
                // Any exception while parsing is logged, and the response is then handled as if it
                // held no items.
                JDJSONArray infos = jsonObject.getJSONArray("wareInfoList");
                if (infos != null && infos.size() > 0) {
                    hasLoadedData = true;
                   ArrayList<RecommendItem> recommendItems = new ArrayList<>();
                    int size = infos.size();
                    RecommendItem item;
                    for (int i = 0; i < size; i++) {
                        item = new RecommendItem(infos.getJSONObject(i));
                        recommendItems.add(item);
                    }
                    data.setRecommendList(recommendItems);
                    return data;
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.e("Exception", e.getMessage());
                }
            }
        }
        // An empty or failed response returns null before any page has had items, and an empty
        // list after that; for example, a third page with no wareInfoList returns an empty list.
        if (!hasLoadedData) {
            return null;
        }
        RecommendData data = new RecommendData();
        ArrayList<RecommendItem> recommendItems = new ArrayList<>();
        data.setRecommendList(recommendItems);
        return data;
    }

}
