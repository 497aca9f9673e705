/*
 * Holds one suggested attached search word and checks whether it carries the fields its type
 * needs. isAttachInfoListFlag first rejects entries with no attachType or searchQuery, then
 * applies the required-field check for types 0 to 4; any other type value passes once those two
 * fields are present.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import android.text.TextUtils;

import java.util.List;

public class AttachInfoList {

    /**
     * attachType：推荐附加词类型
     * 当推荐附加词类型为0或2时，需有title
     * 当推荐附加词类型为1时，需有店铺ID、店铺名称与shopShowQuery
     * 当推荐附加词类型为3时，需有promUrl与title
     * 当推荐附加词类型为4时，需有promId、promType与title
     * searchQuery：关键词
     * title：推荐词
     * urlLink：跳转url
     * promId：营销活动id
     * promName：营销活动名称
     */

    public String attachType;
    public String searchQuery;
    public String functionId;
    public String title;
    public String titleIcon;// 推荐词icon
    public List<Tiptag> tag;
    public int hotquery;
    public String urlLink;
    public String promId;
    public String promType;
    public String promName;
    public String shopName;
    public String shopIconUrl;
    public String shopId;
    public String shopQuery;//查询商品的关键词
    public String shopShowQuery;//显示的内容
    public String shopCount;

    public String promUrl;
    public String promPic;

    public int reportId;
    public String worldShopping;

    /**
     * Returns false as soon as a required field is null or empty, and true otherwise. Example:
     * attachType "1" with shopId and shopName set but shopShowQuery empty gives false. attachType
     * is checked for emptiness before equals is called on it, so a null type returns false instead
     * of throwing.
     */
    public boolean isAttachInfoListFlag() {
        boolean flag = true;
        if (TextUtils.isEmpty(attachType)) {
            return !flag;
        }

        // searchQuery is required for every type, including type values not handled below.
        if (TextUtils.isEmpty(searchQuery)) {
            return !flag;
        }
        // Types "0" and "2" need only a title. Matching is exact, so values such as " 0" or "00"
        // skip every branch and reach the final return true.
        if (attachType.equals("0")) {
            if (TextUtils.isEmpty(title)) {
                return !flag;
            }
        } else if (attachType.equals("1")) {
            if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shopName) || TextUtils.isEmpty(shopShowQuery)) {
                return !flag;
            }
        } else if (attachType.equals("2")) {
            if (TextUtils.isEmpty(title)) {
                return !flag;
            }
        }else if (attachType.equals("3")) {
            if (TextUtils.isEmpty(promUrl) || TextUtils.isEmpty(title)) {
                return !flag;
            }
        }else if (attachType.equals("4")) {
            if (TextUtils.isEmpty(promType) || TextUtils.isEmpty(promId) || TextUtils.isEmpty(title)) {
                return !flag;
            }
        }
        return flag;
    }

}
