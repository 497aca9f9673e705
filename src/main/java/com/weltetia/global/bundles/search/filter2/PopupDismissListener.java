/*
 * Dismiss listener for CompositeListPopup; on dismiss it only checks that its owner is non-null.
 */
package com.weltetia.global.bundles.search.filter2;

import android.widget.PopupWindow;

import java.util.Objects;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CompositeListPopup owner;

    PopupDismissListener(CompositeListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        Objects.requireNonNull(owner);
    }
}
