package com.weltetia.common.controller;

import android.app.Activity;

import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the framework's cart controller. addSingleProductToCart sends functionId "cartAdd"
 * with body {skuId, num, storeId} to the search host and hands the listener (on the main thread)
 * a CartResponse with the reply's resultCode and the reply text; a failed request gives result
 * code 1.
 */
public class ShoppingBaseController {

    /**
     * myActivity: the screen asking (may be null); once it is finishing the reply is dropped.
     * The three flags are options of the framework's own cart UI and change nothing here.
     */
    public static void addSingleProductToCart(final IMyActivity myActivity, CartSkuSummary sku, boolean optionA,
                                              boolean optionB, boolean optionC, final ShoppingSingleListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("skuId", sku.getSkuId());
            body.put("num", sku.getNum());
            if (sku.storeId != null) {
                body.put("storeId", sku.storeId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("cartAdd");
        setting.setHost(Configuration.getSearchHost());
        setting.setJsonParams(body);
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int max, int progress) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                deliver(new CartResponse(httpResponse.getFastJsonObject().optInt("resultCode", 1), httpResponse.toString()));
            }

            @Override
            public void onError(HttpError httpError) {
                deliver(new CartResponse(1, null));
            }

            private void deliver(CartResponse response) {
                if (myActivity instanceof Activity && ((Activity) myActivity).isFinishing()) {
                    return;
                }
                if (listener != null) {
                    listener.onEnd(response);
                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /** Told the outcome of one add; subclasses override onEnd. */
    public static class ShoppingSingleListener {
        public void onEnd(CartResponse cartResponse) {
        }
    }
}
