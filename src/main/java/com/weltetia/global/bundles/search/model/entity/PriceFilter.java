/*
 * Represents a price range filter with optional rate text, and builds lists of them from parallel
 * JSON arrays of "min-max" strings and rate strings. The getters turn null fields into empty
 * strings.
 */
package com.weltetia.global.bundles.search.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.R;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/* 价格筛选数据封装*/
public class PriceFilter {

    private static final String TAG = "PriceFilter";

    public String minPrice;
    public String maxPrice;
    public String getMaxPrice() {
        return maxPrice == null ? "" : maxPrice ;
    }

    public String getMinPrice() {
        return minPrice ==null? "" : minPrice;
    }

    public String getRate() {
        return rate == null? "" : rate;
    }

    private String rate;

    public PriceFilter(String minPrice, String maxPrice, String rate) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.rate = rate;
    }

    /**
     * Reads only min and max; rate stays null, so getRate returns "".
     */
    public PriceFilter(JDJSONObject jsonObject) {
            this.minPrice = jsonObject.optString("min");
            this.maxPrice = jsonObject.optString("max");
    }
    public static List<PriceFilter> toList(JDJSONArray priceRangeArr, JDJSONArray priceRateValueArr){
        if(priceRangeArr==null){
            return null;
        }else{
            List<PriceFilter> priceRangeFiltersList=new ArrayList<PriceFilter>();
            for(int i=0;i<priceRangeArr.size();i++){
                try{
                    String priceRangeStr=(String)priceRangeArr.get(i);
                    String priceRateStr="";
                    // Rates are matched to ranges by index, and a missing or shorter rate array
                    // leaves the rate empty.
                    if(priceRateValueArr!=null&&priceRateValueArr.size()>i){
                        priceRateStr=(String)priceRateValueArr.get(i);
                    }
                    // Entries whose rate equals the localized "whole" label are skipped, as are
                    // null range strings.
                    if(!TextUtils.equals(StringUtil.getString(R.string.product_list_search_filer_whole),priceRateStr)&&priceRangeStr!=null){
                        // "100-200" gives min "100" and max "200". A string without a dash or a
                        // non-String element throws, and the catch logs it and skips that entry,
                        // so the rest of the list is still built.
                        String[] priceRangeSplitArr=priceRangeStr.split("-");
                        PriceFilter priceRangeFilter=new PriceFilter(priceRangeSplitArr[0],priceRangeSplitArr[1],priceRateStr);
                        priceRangeFiltersList.add(priceRangeFilter);
                    }
                }catch(Exception e){
                    if(Log.D){
                        e.printStackTrace();
                    }
                }
            }
            return priceRangeFiltersList;
        }
    }
}
