/*
 * Dismiss listener that calls onHide on the owning CategoryPopupController's showListener, if one
 * is set, once the popup is dismissed.
 */
package com.weltetia.global.bundles.search.filter2;

import android.widget.PopupWindow;

class PopupHideListener implements PopupWindow.OnDismissListener {
    final CategoryPopupController owner;

    PopupHideListener(CategoryPopupController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.showListener != null) {
            owner.showListener.onHide();
        }
    }
}
