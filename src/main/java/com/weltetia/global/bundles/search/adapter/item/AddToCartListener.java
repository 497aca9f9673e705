/*
 * Handles a tap on a product row's add-to-cart control. It first reports the click with tag and
 * parameter strings built from the holder's ware, positions, list entity and search params. It
 * then asks ShoppingBaseController to add one unit of the ware, and attaches the offline store id
 * when the ware has one. When the request ends, the callback shows a toast chosen by result code
 * and parses the response JSON into fields of the shared WareItemViewHolder, then posts the two
 * price strings on the default EventBus. host.ware is read without a null check, so it must be set
 * before any click.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.global.bundles.search.event.KeyValueEvent;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.O2OStore;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SafeParamBuilder;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class AddToCartListener implements View.OnClickListener {

    /**
     * Supplies the context, ware and search state for the click, and receives the parsed cart
     * nodes and prices.
     */
    final WareItemViewHolder host;

    AddToCartListener(WareItemViewHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final Context mContext = host.context;
        // Each stage is added even when its source is missing, because the literal "null" is
        // written instead, so the tag keeps the same number of parts. Both getPosition() and the
        // holder's own position field are recorded, in that order.
        ChainedParamBuilder tagBuilder = new ChainedParamBuilder();
        tagBuilder.addStage(StatisticsReportUtil.readDeviceUUID());
        tagBuilder.addTag(host.ware.wareId + "");
        tagBuilder.addStage(host.getPosition() + "");
        tagBuilder.addStage(host.position + "");
        tagBuilder.addStage(host.productListEntity != null ? host.productListEntity.exprid : "null");
        tagBuilder.addStage(host.productListEntity != null ? host.productListEntity.logid : "null");
        // The label and value of searchParams go in the second string. The label falls back to
        // "null" when either searchParams or its label is null.
        SafeParamBuilder paramBuilder = new SafeParamBuilder();
        paramBuilder.addStage(host.searchParams != null && host.searchParams.label != null ? host.searchParams.label : "null");
        paramBuilder.addStage(host.searchParams != null ? host.searchParams.value + "" : "null");
        JDMtaUtils.onClickWithPageId(mContext, "ProductSale_AddtoCart", "com.weltetia.global.bundles.search.activity.ConvergeListActivity", tagBuilder.build(), paramBuilder.build(), "ProductSale_MergeMain");

        // The quantity is always 1, and wareId is turned into text by string concatenation.
        final CartSkuSummary mCartSkuSummary = new CartSkuSummary(host.ware.wareId + "", 1);
        mCartSkuSummary.setShowName(host.ware.getName());
        mCartSkuSummary.setShowPrice(host.ware.jdPrice);
        {
            // 线下的商品
            if (!TextUtils.isEmpty(host.ware.o2oWareType)) {
                O2OStore store = host.ware.o2oStore;
                // storeId is set only when the ware has a non-empty o2oWareType and its store
                // carries a non-empty id; otherwise the summary goes out without a store.
                if (store != null && !TextUtils.isEmpty(store.getO2oStoreId())) {
                    mCartSkuSummary.storeId = store.getO2oStoreId();
                }
            }
        }
        // The response is handled only in onEnd, which runs after the request finishes rather than
        // inline here.
        ShoppingBaseController.addSingleProductToCart(null, mCartSkuSummary, false, false, true, new ShoppingBaseController.ShoppingSingleListener() {
            @Override
            public void onEnd(CartResponse cartResponse) {
                super.onEnd(cartResponse);
                // A result code of 0 shows string p and any other code shows string o; the JSON
                // below is parsed in both cases.
                if (cartResponse.getResultCode() == 0) {
                    ToastUtils.showToastInCenter(host.context.getString(R.string.p));
                } else {
                    ToastUtils.showToastInCenter(host.context.getString(R.string.o));
                }
                // Walks cartInfo.vendors[0].sorted[0].item; priceShow and priceDesc are stored in
                // the host's fields of the same names, and both are posted. Each level is checked, so a short
                // or missing path stops without error and posts nothing.
                if(!TextUtils.isEmpty(cartResponse.jsonObjectStr)) {
                    final JDJSONObject result =  JDJSONObject.parseObject(cartResponse.jsonObjectStr);
                    if(result != null) {
                        host.cartInfo = result.optJSONObject("cartInfo");
                        if(host.cartInfo != null) {
                            host.vendors = host.cartInfo.optJSONArray("vendors");
                            if(host.vendors != null && host.vendors.size() > 0) {
                                host.vendor = host.vendors.optJSONObject(0);
                                if(host.vendor != null) {
                                    host.sortedItems = host.vendor.optJSONArray("sorted");
                                    if(host.sortedItems != null && host.sortedItems.size() > 0) {
                                        host.sortedItem = host.sortedItems.optJSONObject(0);
                                        if(host.sortedItem != null) {
                                            host.itemInfo = host.sortedItem.optJSONObject("item");
                                            if(host.itemInfo != null) {
                                                host.priceShow = host.itemInfo.optString("priceShow");
                                                host.priceDesc = host.itemInfo.optString("priceDesc");
                                                EventBus.getDefault().post(new KeyValueEvent("PRODUCTLIST_GET_CONDITIONDATA_SUCCESS",host.priceShow,host.priceDesc));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
