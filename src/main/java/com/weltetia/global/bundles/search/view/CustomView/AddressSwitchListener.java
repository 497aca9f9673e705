/*
 * Reacts to a completed address switch and ignores every other event type. It shows the new
 * address in the owning O2O shop view's title, writes the new coordinates into the filter
 * manager's shared request params, drops the currently selected type key, scrolls the shop list
 * back to tag 0 and then reloads products with those params.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.text.TextUtils;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.global.plugin.address.AddressSwitchEvent;
import com.weltetia.global.plugin.address.AddressSwitchEventListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 地址切换监听
 */
class AddressSwitchListener implements AddressSwitchEventListener {
    final ProductListO2OShopView owner;

     AddressSwitchListener(ProductListO2OShopView owner) {
        this.owner = owner;
    }
    /**
     * o2o选择地址事件监听
     */
    @Override
    public void onEvent(@NotNull AddressSwitchEvent event) {
        if (event instanceof AddressSwitchEvent.SwitchCompleted) {
            AddressSwitchEvent.SwitchCompleted successEvent = (AddressSwitchEvent.SwitchCompleted) event;
            AddressGlobal addressGlobal = successEvent.getAddressGlobal();
            owner.addressText = addressGlobal.getWhere();
            owner.titleView.setText(owner.addressText);
            // Any exception from the JSON puts or the reload is only printed, so the title can
            // already show the new address while the products are not reloaded.
            try {
                JSONObject requestParams = owner.filterManager.requestParams;
                requestParams.put("locLat", addressGlobal.getLatitude());
                requestParams.put("locLng", addressGlobal.getLongitude());
                // The selected type is removed only when it is non-empty and present, so the
                // reload runs without that filter key.
                if (!TextUtils.isEmpty(owner.selectedType) && requestParams.has(owner.selectedType)) {
                    requestParams.remove(owner.selectedType);
                }
                if (null != owner.shopList) {
                    owner.shopList.scrollToTag(0);
                }

                owner.filterManager.reloadProducts(requestParams, false, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
