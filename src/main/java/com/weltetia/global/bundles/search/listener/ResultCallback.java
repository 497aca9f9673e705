package com.weltetia.global.bundles.search.listener;

/**
 * 用于需要异步结果的事件回调
 */
public interface ResultCallback {
    /**
     * 得到结果后的回调
     */
    void onResult();
}
