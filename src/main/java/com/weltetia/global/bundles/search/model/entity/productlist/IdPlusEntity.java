/*
 * Settings for a section of saved entries: prompts, an entry name, manage and add deep links, a
 * personal parameter and the saved list. getMyIdPlusEntityList caps that list at maxItems.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.ArrayList;

public class IdPlusEntity {
    public String loadingText;//加载中的提示语
    public String loadfailedText; //加载失败的提示语
    public String exportName; //套装区入口名称
    public int maxItems; //最多显示数目
    public String noneTip; //没有id+的提示语
    public String manageTip; //管理入口的提示语
    public String manageUrl; //管理入口的deepLink
    public String addTip; //添加新id的提示语
    public String addUrl; //添加新id的deepLink
    public String idPlusParam; //个人化的参数
    public ArrayList<MyIdPlusEntity> myIdPlusEntityList;

    public ArrayList<MyIdPlusEntity> getMyIdPlusEntityList() {
        // With maxItems 3 and five entries, this returns a new list holding the first three. A
        // shorter or null list is returned as is, without copying.
        if (myIdPlusEntityList != null && myIdPlusEntityList.size() > maxItems) {
            return new ArrayList<>(myIdPlusEntityList.subList(0, maxItems));
        } else {
            return myIdPlusEntityList;
        }
    }
}
