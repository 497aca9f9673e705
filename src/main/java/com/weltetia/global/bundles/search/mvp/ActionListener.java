package com.weltetia.global.bundles.search.mvp;

/**
 * Single-callback listener. Implementations unbind their events in onDismiss.
 */
public interface ActionListener {
    /**
     * 解绑事件
     */
    void onDismiss();
}
