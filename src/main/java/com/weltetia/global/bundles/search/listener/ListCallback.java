package com.weltetia.global.bundles.search.listener;

/**
 * 列表事件回调
 */

public interface ListCallback {
}
