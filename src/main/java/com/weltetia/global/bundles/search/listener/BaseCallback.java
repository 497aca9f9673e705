package com.weltetia.global.bundles.search.listener;

/**
 * 基础通用回调
 */
public interface BaseCallback {
}
