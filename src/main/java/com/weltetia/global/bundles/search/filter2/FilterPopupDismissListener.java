/*
 * Registered by O2OShopPopup as the dismiss listener of its popup window; it keeps a reference to
 * that popup.
 */
package com.weltetia.global.bundles.search.filter2;

import android.widget.PopupWindow;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
	final O2OShopPopup owner;

	FilterPopupDismissListener(O2OShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
	}
}
