package com.weltetia.common.utils;

/**
 * Stand-in for the framework's gateway waiting-queue tools. The stub gateway has no waiting
 * queue, so a cancel is never reported.
 */
public class JDGetWayQueueTools {
    public interface OnQueueCancelListener {
        void onCancel();
    }
}
