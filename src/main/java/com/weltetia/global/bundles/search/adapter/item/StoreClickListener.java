/*
 * Opens the offline store page for a product row from the ware's venderId and the store id of the
 * O2OStore given at construction. A tap with either id empty does nothing.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkO2OShopHelper;
import com.weltetia.global.bundles.search.model.entity.productlist.O2OStore;

class StoreClickListener implements View.OnClickListener{

    final WareItemViewHolder host;
    /**
     * Fixed when the listener is created and read without a null check, so it must be non-null.
     */
    final O2OStore store;

    StoreClickListener(WareItemViewHolder host, O2OStore store){
        this.host = host;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(host.ware.venderId) && !TextUtils.isEmpty(store.getO2oStoreId())) {
            DeepLinkO2OShopHelper.goToO2OShop(this.host.context, host.ware.venderId, store.getO2oStoreId());
        }
     }
}
