/*
 * Opens the shop home page for a product row when the ware has a non-empty venderId, passing the
 * vendor id and shop name together as one JSON string.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ShopClickListener implements View.OnClickListener{

    final WareItemViewHolder host;

    ShopClickListener(WareItemViewHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (this.host.ware.venderId != null &&
                !TextUtils.isEmpty(this.host.ware.venderId)) {
            final Intent localIntent = new Intent();

            // If a put fails, the error is printed and the partly filled object is still sent.
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("venderId", host.ware.venderId);
                jsonobj.put("shopName", host.ware.shopName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The Intent only serves to build the Bundle returned by getExtras, where the JSON
            // sits under "brand.json"; the Intent itself is never started.
            localIntent.putExtra("brand.json", jsonobj.toString());
            DeepLinkJShopHomeHelper.gotoJShopHome(host.context, localIntent.getExtras());
        }
     }
}
