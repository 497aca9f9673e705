package com.weltetia.global.bundles.search.mvp;

import org.json.JSONObject;

/**
 * 页面加载事件监听
 */
public interface PageLoadListener {
    /**
     * 页面加载完成
     */
    void onPageLoaded(int count);

    /**
     * 数据加载成功
     * @param object 加载的数据
     */
    void onDataLoaded(JSONObject object);
}
