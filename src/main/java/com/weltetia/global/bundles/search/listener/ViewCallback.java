package com.weltetia.global.bundles.search.listener;

/**
 * 界面视图回调
 */

public interface ViewCallback {
}
