package com.weltetia.global.bundles.search.listener;

/**
 * 过滤回调
 */

public interface FilterCallback {
}
