package com.weltetia.global.bundles.search.filter2;

import android.view.View;

/**
 * Set on the Close label; a click only dismisses the owning popup.
 */
class ShopPopupCloseListener implements View.OnClickListener {
	final O2OShopPopup owner;

	ShopPopupCloseListener(O2OShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
