package com.weltetia.global.bundles.search.listener;

/***
 * 用于某种行为的回调
 */

public interface ActionCallback {
    /**
     * 行为发生后的回调
     */
    void onAction();
}
