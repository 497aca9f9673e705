package com.weltetia.global.bundles.search.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.search.model.entity.productlist.ExpressionKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌筛选数据封装
 */
public class FilterBrand implements Serializable {

    private static final long   serialVersionUID = 7618183067750831515L;
    private static final String TAG              = "FilterBrand";
    public    String       title;                   //品牌数据标题
    public    String       key;                     //品牌数据标题key值
    public    String       flag;
    public    List<String> value            =       new ArrayList<String>();      //品牌内容值的列表


    /**
     * Title comes from expressionKey.key. flag is each entry's flag in turn, and values are copied
     * only from an entry whose flag is "1".
     */
    public FilterBrand(ExpressionKey expressionKey) {
        title = expressionKey.key;
        List<ExpressionKey.BrandMiddle> list = expressionKey.value;
        if (list != null && list.size() > 0) {
            for (ExpressionKey.BrandMiddle brandMiddle : list) {
                flag = brandMiddle.flag;
                if ("1".equals(brandMiddle.flag)) {// TODO两处flag值：里面和外面
                    JDJSONArray array = brandMiddle.value;
                    if (array != null
                            && "1".equals(this.flag)) {// TODO两处flag值：里面和外面
                        // Each matching entry replaces the list, so only the last match's values
                        // remain.
                        value.clear();
                        for (int i = 0; i < array.size(); i++) {
                            // A non-string element throws ClassCastException out of the
                            // constructor.
                            String str = (String) array.get(i);
                            value.add(str);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first expression is read: its "key" becomes the title, and flag, key and values
     * come from each element of its "value" array in turn: flag and key end as the last element's,
     * and values as the last element's whose flag is "1".
     */
    public FilterBrand(JDJSONArray filterBrandArray) {
        if (filterBrandArray != null && filterBrandArray.size() > 0) {
            JDJSONObject brandObj = filterBrandArray.getJSONObject(0);
            title = brandObj.optString("key");
            JDJSONArray array = null;
            JDJSONArray FirstJsonArray = brandObj.optJSONArray("value");
            if (FirstJsonArray != null && FirstJsonArray.size() > 0) {
                for (int j = 0; j < FirstJsonArray.size(); j++) {
                    JDJSONObject brandValueObj = FirstJsonArray.getJSONObject(j);
                    flag = brandValueObj.optString("flag");
                    key = brandValueObj.optString("key");
                    array = brandValueObj.optJSONArray("value");
                    // Values are copied only when flag is "1"; otherwise value is left as it is.
                    if (array != null
                            && "1".equals(this.flag)) {// TODO两处flag值：里面和外面
                        value.clear();
                        for (int i = 0; i < array.size(); i++) {
                            String str = (String) array.get(i);
                            value.add(str);
                        }
                    }
                }
            }
        }
    }

    /**
     * filterBrands must not be null. If no expressionKey array is found, title and value stay
     * unset or empty.
     */
    public FilterBrand(JDJSONObject filterBrands) {
        this(filterBrands.optJSONArray("expressionKey"));
    }
}
