package com.weltetia.global.bundles.search.listener;

/**
 * 搜索历史事件回调
 */
public interface HistoryCallback {
    /**
     * 清空搜索历史后的回调
     */
    void onHistoryCleared();

    /**
     * 点击一条搜索历史
     *
     * @param keyword 历史关键词
     * @param position 在列表中的位置
     */
    void onHistoryClick(String keyword, int position);
}
