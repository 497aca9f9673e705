package com.weltetia.global.bundles.search.listener;

/**
 * 加载事件回调
 */
public interface LoadCallback {
    /**
     * 加载开始的回调
     */
    void onStart();

    /**
     * 加载指定页数对应的内容
     *
     * @param keyword 加载的关键词
     * @param page 加载的页数
     */
    void onLoadPage(String keyword, int page);
}
