/*
 * Handles the response to a coupon fetch and reports the outcome through EventBus as a
 * LuckyCouponEvent. A success or failure event is posted on every path through onEnd. The server's
 * message is shown as a toast whether the fetch succeeded or not.
 */
package com.weltetia.global.bundles.search.http;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import com.weltetia.global.bundles.search.event.LuckyCouponEvent;

class CouponListener implements HttpGroup.OnCommonListener {
    CouponListener(CouponRequest couponRequest) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        try {
            // resultCode 999 is the only value treated as success below; a missing code reads as
            // the optInt default and so posts failure.
            int resultCode = httpResponse.getFastJsonObject().optInt("resultCode");
            String msg = httpResponse.getFastJsonObject().optString("resultMsg");
            ToastUtils.showToast(msg);
            if (resultCode == 999) {
                EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_FETCH_COUPON_SUCCESS", false));
            } else {
                EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_FETCH_COUPON_FAIL"));
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_FETCH_COUPON_FAIL"));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        try {
            // Shows the error message as a toast, then posts the same failure event as a failed
            // onEnd; exceptions here are swallowed.
            String msg = httpError.getMessage();
            ToastUtils.showToast(msg);
            EventBus.getDefault().post(new LuckyCouponEvent("LUCK_COUPON_FETCH_COUPON_FAIL"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
