/*
 * Forwards a tag click in the shop popup's list to the parent view. It first scrolls to the shop
 * at that position, then reports the chosen tag and position.
 */
package com.weltetia.global.bundles.search.filter2;

import com.weltetia.global.bundles.search.adapter.TiledTagAdapter;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;

class ShopTagSelectListener implements TiledTagAdapter.OnTiledClickListener {
	final O2OShopPopup owner;

	ShopTagSelectListener(O2OShopPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onTagClick(ShopFilterTagsInfo.TiledFilterTagsBean tiledFilterTagsBean, int position) {
		owner.parentView.scrollToShop(position);
		owner.parentView.onTagSelected(tiledFilterTagsBean, position);
	}
}
