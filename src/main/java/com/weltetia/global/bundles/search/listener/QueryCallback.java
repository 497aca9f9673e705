package com.weltetia.global.bundles.search.listener;

/***
 * 用于需要输入的异步结果时的回调
 */
public interface QueryCallback {
    /**
     * 通过用户的输入进行查询结果的回调
     *
     * @param query 查询用的条件关键词
     */
    void onQuery(String query);
}
