/*
 * Builds and adjusts the JSON body of a product search request, and compares two such bodies.
 * buildSearchJson creates a new object, and addDeviceAndCorrectFlags creates one when given null;
 * the other builders edit the object passed in, and all but setSortParam return it. addPageParams
 * stores a baseline copy in SearchState on a search click and tags later requests by comparing
 * them with it. isSameSearch strips volatile keys and reads the brand filter from the SearchState
 * singleton to compare brand values regardless of order.
 */
package com.weltetia.global.bundles.search.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.mall.utils.ui.JDResizeLayout;
import com.weltetia.app.mall.utils.ui.OnInputSoftListener;
import com.weltetia.common.R;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.model.entity.IntentEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductTempParamEntity;
import com.weltetia.global.bundles.search.util2.SearchUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchParamHelper {
    /**
     * 构建搜索参数json
     *
     * @return
     */
    public static JSONObject buildSearchJson(IntentEntity intentEntity, String keyword, String cid, String hintKeyword, String realKeyword, String pvid, int sortType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("keyword", SearchUtils.replaceKeyword(keyword, hintKeyword, realKeyword));
            // Both -1 and -2 end without a "sort" key: -1 skips the put, and -2 is put as "-2" and
            // then removed by the next check. Any other value, such as 5, is sent as the string
            // "5".
            if (sortType != -1) {
                jsonObject.put("sort", String.valueOf(sortType));
            }
            if (sortType == -2) {
                jsonObject.remove("sort");
            }
            // A non-empty cid is also copied into intentEntity.catelogyId, so intentEntity must be
            // non-null in that case. An empty cid leaves both untouched.
            if (!TextUtils.isEmpty(cid)) {
                jsonObject.put("cid", cid);
                intentEntity.catelogyId = cid;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 取 expressionKey 中品牌筛选对应的多选值
     *
     */
    private static String[] getExpressionValues(JSONObject params) {
        // The brand filter title in the SearchState singleton names the key inside expressionKey,
        // and that key's value is split on "||", so {"expressionKey":{"T":"A||B"}} with title T
        // gives [A, B]. A missing key makes optString return "", which splits into one empty
        // element, not an empty array. A missing expressionKey, filter or brand, or an empty
        // title, gives an empty array.
        JSONObject jsonObject = params.optJSONObject("expressionKey");
        if (jsonObject != null && SearchState.getInstance().getBrandFilter() != null && SearchState.getInstance().getBrandFilter().filterBrand != null) {
            String brand = SearchState.getInstance().getBrandFilter().filterBrand.title;
            return TextUtils.isEmpty(brand) ? new String[]{} : jsonObject.optString(brand).split("\\|\\|");
        }
        return new String[]{};
    }


    /**
     * 将筛选条件应用到请求参数json中
     *
     * @param params
     * @param configuredFilters
     * @return
     */
    public static JSONObject applyFilters(JSONObject params, List<ConfiguredFilter> configuredFilters) throws JSONException {
        // Filters are applied in list order, so when several share a bodyKey the last one decides.
        // A checked filter with bodyKey "stock" and bodyValue "1" writes "stock":"1". The same
        // filter unchecked, or with an empty value, removes "stock" even if something else had set
        // it. A null or empty list leaves params unchanged.
        if (configuredFilters != null && !configuredFilters.isEmpty()) {
            // 已勾选的筛选条件拼入参数，其余移除
            for (ConfiguredFilter configuredFilter : configuredFilters) {
                if (!TextUtils.isEmpty(configuredFilter.bodyKey) && !TextUtils.isEmpty(configuredFilter.bodyValue) && configuredFilter.checked) {
                    params.put(configuredFilter.bodyKey, configuredFilter.bodyValue);
                } else {
                    params.remove(configuredFilter.bodyKey);
                }
            }
        }
        return params;
    }

    /**
     * 团购搜索时加入 groupBuy 标记
     *
     * @param searchType
     * @param pageType
     * @return
     */
    public static JSONObject addGroupBuyFlag(JSONObject localJsonObj, String searchType, String pageType) {
        // Both strings must match exactly; otherwise the object is returned untouched.
        if ("search".equals(pageType) && "intent_extra_value_search_type_groupbuy".equals(searchType)) {
            try {
                localJsonObj.put("groupBuy", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return localJsonObj;
    }


    /**
     * 加入 deviceidTail 字段和纠错标记
     */
    public static JSONObject addDeviceAndCorrectFlags(JSONObject localJsonObj, IntentEntity intentEntity, String pageType, ProductTempParamEntity productTempParamEntity, boolean isCorrect, boolean keepFilterData) {
        // A null object is replaced by a new one, but a null intentEntity then returns null
        // instead, so callers must handle a null result.
        if (localJsonObj == null) {
            localJsonObj = new JSONObject();
        }
        if (intentEntity == null) {
            return null;
        }
        try {
            if ("search".equals(pageType)
                    || "searchCatelogy".equals(pageType)) {
                // deviceidTail is read from the shared preference "searchDeviceId" and defaults to
                // an empty string. productTempParamEntity is dereferenced only in this branch and
                // only when keepFilterData is false, so it must be non-null there.
                localJsonObj.put("deviceidTail", CommonUtil.getJdSharedPreferences().getString("searchDeviceId", ""));
                // On search pages, a request that does not keep the filter data is marked as a new
                // search.
                if (!keepFilterData) {
                    productTempParamEntity.isNewSearch = true;
                }
            }
            // 有出版社或作者时不改动纠错标记
            if (TextUtils.isEmpty(intentEntity.publishers)
                    && TextUtils.isEmpty(intentEntity.author)) {
                // For example, isCorrect true with pageType "searchCatelogy" removes "isCorrect",
                // because only "search" pages send "1".
                if (isCorrect && "search".equals(pageType)) {
                    localJsonObj.put("isCorrect", "1");
                } else {
                    localJsonObj.remove("isCorrect");
                }
            }
        } catch (JSONException e) {
            // Errors are printed only when Log.D is set, and the object is returned as it stood
            // when the error occurred.
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return localJsonObj;
    }

    /**
     * 添加页面相关参数
     *
     * @param localJsonObj
     * @param intentEntity
     * @param pageSize
     * @param pageType
     * @param pvid
     * @param isSearchClick
     * @return
     */
    public static JSONObject addPageParams(JSONObject localJsonObj, IntentEntity intentEntity, int pageSize, String pageType, String pvid, boolean isSearchClick, SearchState searchState) {
        // Every exception is caught, including null pointers: a null localJsonObj returns null,
        // and a null intentEntity stops right after "pagesize" is written.
        try {
            if (localJsonObj.has("keyword")) {
                // Writes the keyword back as its optString text, so a non-string value becomes a
                // string.
                localJsonObj.put("keyword", localJsonObj.optString("keyword"));
            }
            // The "pagesize" key carries pageSize.
            localJsonObj.put("pagesize", String.valueOf(pageSize));
            if (!intentEntity.isCouponSearch() && !intentEntity.isPromotionSearch()) {
                if ("search".equals(pageType) && !TextUtils.isEmpty(pvid)) {
                    localJsonObj.put("pvid", pvid);
                }
            }
            // A search click sets stock, orignalSearch and orignalSelect to "1" and stores a copy
            // as the baseline. A later request that SearchUtils.isSameSearchParams finds equal to
            // the baseline gets "0" and "1". Any other request, or one with a missing searchState,
            // gets "0" and "0".
            if (isSearchClick) {
                localJsonObj.put("stock", "1");
                localJsonObj.put("orignalSearch", "1");
                localJsonObj.put("orignalSelect", "1");
                if (searchState != null) {
                    // The toString round trip makes a separate copy, so later edits to
                    // localJsonObj do not change the stored baseline.
                    searchState.setBaselineParams(new JSONObject(localJsonObj.toString()));
                }
            } else if (searchState != null && SearchUtils.isSameSearchParams(searchState.getBaselineParams(), localJsonObj)) {
                localJsonObj.put("orignalSearch", "0");
                localJsonObj.put("orignalSelect", "1");
            } else {
                localJsonObj.put("orignalSearch", "0");
                localJsonObj.put("orignalSelect", "0");
            }
            if ("search".equals(pageType) && searchState != null) {
                // pageEntrance is derived from the stored baseline, not from the current object.
                localJsonObj.put("pageEntrance", SearchUtils.getSearchType(searchState.getBaselineParams(), intentEntity.forNoText, intentEntity.tipCid));
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return localJsonObj;
    }

    /**
     * 判断两次请求参数是否一致
     *
     * @param params1
     * @param params2
     * @param filters
     * @return
     */
    public static boolean isSameSearch(JSONObject params1, JSONObject params2, List<ConfiguredFilter> filters) {
        // Returns false when either side is null. Both sides are copied through toString, so the
        // removals below do not change the inputs.
        if (params1 == null || params2 == null) {
            return false;
        }
        JSONObject new1;
        JSONObject new2;
        try {
            new1 = new JSONObject(params1.toString());
            new2 = new JSONObject(params2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The keys removed here are never compared, so two requests that differ only in them, such
        // as a different page or keyword, count as the same search.
        new1.remove("searchway");
        new2.remove("searchway");

        new1.remove("page");
        new2.remove("page");
        new1.remove("multi_select");
        new2.remove("multi_select");
        new1.remove("keyword");
        new2.remove("keyword");
        new1.remove("pvid");
        new2.remove("pvid");

        // 针对请求体里的扩展参数进行处理
        new1.remove("isCorrect");
        new2.remove("isCorrect");
        new1.remove("newVersion");
        new2.remove("newVersion");

        new1.remove("orignalSearch");
        new2.remove("orignalSearch");
        new1.remove("orignalSelect");
        new2.remove("orignalSelect");

        new1.remove("pageEntrance");
        new2.remove("pageEntrance");

        new1.remove("deviceidTail");
        new2.remove("deviceidTail");

        new1.remove("pagesize");
        new2.remove("pagesize");
        new1.remove("localNum");
        new2.remove("localNum");

        new1.remove("sirKey");
        new2.remove("sirKey");
        new1.remove("insertArticle");
        new2.remove("insertArticle");

        // With no filters, stock and self are compared as text, where a missing key equals an
        // empty string; for example, "stock":"1" against no stock returns false. Everything else,
        // expressionKey included, must then serialize identically.
        if (filters == null || filters.isEmpty()) {
            // 非筛选
            if (!new1.optString("stock").equals(new2.optString("stock"))) {
                return false;
            }
            new2.remove("stock");
            new1.remove("stock");
            if (!new1.optString("self").equals(new2.optString("self"))) {
                return false;
            }
            new2.remove("self");
            new1.remove("self");

            return new1.toString().equals(new2.toString());
        }

        // 除去筛选条件和 expressionKey 后，比较剩余部分
        for (ConfiguredFilter filter : filters) {
            // 逐个比较筛选条件参数，一致则移除
            if (filter != null && !TextUtils.isEmpty(filter.bodyKey)) {
                // Each filter key must hold the same text on both sides, with a missing key
                // counting as empty. The key is then removed so that the final text comparison
                // ignores it.
                if (!new1.optString(filter.bodyKey).equals(new2.optString(filter.bodyKey))) {
                    return false;
                }
                new2.remove(filter.bodyKey);
                new1.remove(filter.bodyKey);
            }
        }
        String[] brands1 = getExpressionValues(new1);
        String[] brands2 = getExpressionValues(new2);
        if (brands1.length != brands2.length) {
            return false;
        }
        // 判断两边品牌数目是否相同，
        // 判断相同品牌的个数是否和品牌列表长度一致
        // 成立则表示两边的品牌完全相同
        int validCount = 0;
        // For example, [A, B] against [B, A]: both A and B are found, validCount reaches 2 and
        // matches the length, so brand order does not matter.
        for (int i = 0; i < brands1.length; i++) {
            String v = brands1[i];
            for (String s : brands2) {
                if (TextUtils.equals(v, s)) {
                    ++validCount;
                    break;
                }
            }
        }
        if (validCount != brands1.length) {
            return false;
        }
        // expressionKey is dropped only after its brand values have matched, so any other keys
        // inside it are never compared.
        new1.remove("expressionKey");
        new2.remove("expressionKey");
        // 比较剩余参数是否一致
        return new1.toString().equals(new2.toString());
    }

    /**
     * Only search and category-search pages keep "sort", set to defaultSort as text; any other
     * pageType removes it. localJsonObj must be non-null.
     */
    public static void setSortParam(JSONObject localJsonObj, String pageType, int defaultSort) throws JSONException {
        if ("searchCatelogy".equals(pageType) || "search".equals(pageType)) {
            localJsonObj.put("sort", String.valueOf(defaultSort));
        } else {
            localJsonObj.remove("sort");
        }
    }


    /**
     * 复制已勾选的筛选条件状态
     *
     * @param sourceFilters
     * @param targetFilters
     */
    public static void copyCheckedState(List<ConfiguredFilter> sourceFilters, List<ConfiguredFilter> targetFilters) {
        // Every source is checked against every target, so when several sources share a bodyKey,
        // the last one in the list sets checked. Targets with no match, null entries and entries
        // with empty keys keep their state.
        if (sourceFilters == null
                || targetFilters == null
                || sourceFilters.size() <= 0
                || targetFilters.size() <= 0) {
            return;
        }
        // bodyKey 相同的条件沿用原来的勾选状态
        for (ConfiguredFilter target : targetFilters) {
            for (ConfiguredFilter source : sourceFilters) {
                if (source != null && !TextUtils.isEmpty(source.bodyKey) && target != null && !TextUtils.isEmpty(target.bodyKey)) {
                    if (TextUtils.equals(source.bodyKey, target.bodyKey)) {
                        target.checked = source.checked;
                    }
                }
            }
        }
    }

    /**
     * 设置软键盘显示/隐藏监听
     */
    public static void setupSoftInputListener(Activity context) {
        // Nothing is set up when the activity has no view with id jdresize_layout.
        final JDResizeLayout resizeLayout = context.findViewById(R.id.jdresize_layout);
        if (resizeLayout == null) {
            return;
        }
        // Only the layout's first child has its vertical scrollbar turned off.
        final View view = resizeLayout.getChildAt(0);
        if (view != null) {
            view.setVerticalScrollBarEnabled(false);
        }

        resizeLayout.setInputSoftListener(new OnInputSoftListener() {
            @Override
            public void onShow() {
                int state = ProductListActivity.DEFAULT_STATE;
            }

            @Override
            public void onHide() {
                int state = ProductListActivity.DEFAULT_STATE;
            }
        });
    }
}
