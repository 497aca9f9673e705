/*
 * Three boolean flags, all false by default and cleared together by reset.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

/**
 * 外部配置的筛选项
 */
public class OutConfiguredFilter {

    //是否平台配送
    public boolean isJdDelivery;

    //是否全球购
    public boolean isWorldShopping;

    //是否是童装分类
    public boolean isNewClothesCate;

    /**重置外部配置的筛选项
     * */
    public void reset(){
        isJdDelivery = false;
        isWorldShopping = false;
        isNewClothesCate = false;
    }

}
