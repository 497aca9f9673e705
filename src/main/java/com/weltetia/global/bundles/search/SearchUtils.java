/*
 * Static helpers for the search feature. They create a popup window, measure a view's natural
 * width, and open a URL through the common deep-link web helper. They also edit a JSON search
 * request in place. The brand order filter is read from the SearchState singleton, and the price
 * filter comes from a price string. The finished JSON is wrapped in an HttpSetting for the
 * "search" function.
 */
package com.weltetia.global.bundles.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.weltetia.common.BaseApplication;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchUtils {

    /**
     * Builds a focusable popup that spans the full width and wraps its content's height, using the
     * module's animation style.
     */
    public static PopupWindow createPopupWindow(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // fully transparent white
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.d);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Returns 0 for a null or GONE view. Otherwise it measures with UNSPECIFIED specs so the view
     * reports its natural width even before it has been laid out. This overwrites the view's
     * current measured size.
     */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getVisibility() == View.GONE) {
            return 0;
        }
        //拿到View未展现的时候width和height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * Only the null and empty checks use context. The web activity itself is started from the
     * application context, with the URL stored under the "to" key and urlAction set to "to".
     */
    public static void openLink(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        URLParamMap urlParamMap = new URLParamMap();
        urlParamMap.put("to", url);
        SerializableContainer serializableContainer = new SerializableContainer();
        serializableContainer.setMap(urlParamMap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("urlParamMap", serializableContainer);
        bundle.putString("urlAction", "to");
        DeepLinkCommonHelper.startWebActivity(BaseApplication.getInstance().getApplicationContext(), bundle, true);
    }

    /**
     * Rebuilds expressionKey from the brand filter's selected indexes, which are positions in
     * filterBrand.value. For orders [2, 0] and values [A, B, C], the joined text is "C||A||".
     * Trimming at the last "||" gives {title: "C||A"}.
     */
    public static void applyOrderFilter(JSONObject jsonParam) throws JSONException {
        SearchState searchState = SearchState.getInstance();
        SearchFilter filter = searchState.getBrandFilter();
        if (filter == null) {
            return;
        }
        List<Integer> orderedFilters = filter.getSelectedOrders();
        List<String> values = filter.filterBrand.value;
        StringBuilder order = new StringBuilder();
        // The old expressionKey is removed before the check below. An empty or null selection
        // therefore leaves no expressionKey, rather than a stale one.
        jsonParam.remove("expressionKey");
        if (orderedFilters != null && orderedFilters.size() > 0) {
            for (int index : orderedFilters) {
                order.append(values.get(index)).append("||");
            }

            JSONObject expressionKey = new JSONObject();
            expressionKey.put(filter.filterBrand.title, order.substring(0, order.lastIndexOf("||")));
            jsonParam.put("expressionKey", expressionKey);
        }
    }

    /**
     * For "100-200" this sets price {min:"100", max:"200"}, and for "100" it sets {min:"100"}. A
     * null or "0" removes price. An empty string changes nothing. Exceptions are swallowed and
     * printed only when Log.D is set.
     */
    public static void applyPriceFilter(String price, JSONObject jsonRequest) {
        try {
            if (price != null && !TextUtils.equals(price, "0")) {
                JSONObject priceItem = new JSONObject();

                if (price.contains("-")) {
                    // split drops trailing empty strings, so "100-" yields one element and
                    // prices[1] throws. The catch below handles it, and the request keeps any
                    // earlier price.
                    String[] prices = price.split("-");
                    priceItem.put("min", prices[0]);
                    priceItem.put("max", prices[1]);
                    jsonRequest.put("price", priceItem);
                } else if (!TextUtils.isEmpty(price)) {
                    priceItem.put("min", price);
                    jsonRequest.put("price", priceItem);
                }
            } else {
                if (jsonRequest.has("price")) {
                    jsonRequest.remove("price");
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request settings for the "search" function, parsed with the fast JSON parser and cached
     * locally for 10 seconds. The configured search host replaces the default only when it is
     * non-empty.
     */
    public static HttpSetting createSearchRequest(JSONObject jsonRequest) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("search");
        setting.setJsonParams(jsonRequest);
        setting.setLocalFileCache(true);//打开本地缓存
        setting.setLocalFileCacheTime(10 * 1000);//本地缓存10s
        if (!TextUtils.isEmpty(Configuration.getSearchHost())) {
            setting.setHost(Configuration.getSearchHost());
        }

        setting.setNotifyUser(false);
        setting.setEffect(0);
        return setting;
    }

    public static void gotoJShopHome(Activity activity, String shopId) {
        DeepLinkJShopHomeHelper.gotoJShopHome(activity, shopId, shopId, "", "home", null);
    }
}
