/*
 * Opens a shop's home page when its card is clicked. Before it does, it turns off
 * ProductListUtil's feedback prompt flag and sends a Search_ProductList_EnterStore event.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.app.Activity;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.track.TrackEvent;

class ShopClickListener implements View.OnClickListener {
    final ShopItemView itemView;
    final TrackEvent shopParams;
    final ShopCarousel.ShopBean shopBean;

    ShopClickListener(ShopItemView itemView, TrackEvent shopParams, ShopCarousel.ShopBean shopBean) {
        this.itemView = itemView;
        this.shopParams = shopParams;
        this.shopBean = shopBean;
    }

    @Override
    public void onClick(View view) {
        ProductListUtil.feedbackPromptEnabled = false;
        // shop_id is the tapped shop's own id (the TrackEvent is shared by every card). TrackEvent
        // fields go under their own names (promoId as PromoId); the keyword goes as SearchKey.
        JDJSONObject shops = new JDJSONObject();
        shops.put("shop_id", shopBean.shopId);
        shops.put("abType", shopParams.abType);
        shops.put("PromoId", shopParams.promoId);

        JDJSONObject params = new JDJSONObject();
        params.put("SearchKey", shopParams.keyword);
        // The shop fields go as the first JSON string and the keyword as the second.
        SearchTracker.trackEvent(itemView.context, "Search_ProductList_EnterStore", shops.toJSONString(), params.toJSONString());

        // itemView.context must be an Activity, or this cast throws.
        SearchUtils.gotoJShopHome((Activity)itemView.context, shopBean.shopId);
    }
}
