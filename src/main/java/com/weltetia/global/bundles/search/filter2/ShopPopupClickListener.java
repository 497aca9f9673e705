package com.weltetia.global.bundles.search.filter2;

import android.view.View;

/**
 * Set on the close icon; any click dismisses the owning shop popup.
 */
class ShopPopupClickListener implements View.OnClickListener {
	final O2OShopPopup owner;

	ShopPopupClickListener(O2OShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
