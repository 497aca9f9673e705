package com.weltetia.global.bundles.search.mvp;

import org.json.JSONObject;

/**
 * 排序标签点击后的回调
 */
public interface SortChangeListener {
    /**
     * 排序方式已改变
     */
    void onSortModeChanged(int sortMode);

    /**
     * 请求参数已改变，需要重新加载
     * @param params 新的请求参数
     */
    void onRequestParamsChanged(JSONObject params);
}
