/*
 * Notifies a listener, through two calls without arguments, when something is shown or hidden.
 */
package com.weltetia.global.bundles.search.listener;

public interface VisibilityCallback {
    void onShow();
    void onHide();
}
