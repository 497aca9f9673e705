package com.weltetia.global.bundles.search.track;

/**
 * 跟踪器基类
 */

public class BaseTracker {
}
