/*
 * Describes one filter in the top bar: the request key and value it applies, its name, and text
 * and image URLs for both the normal and clicked states.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

/**
 * 搜索列表页，顶部筛选条件的实体类
 */
public class BarFilterEntity {

    public String filterBodyKey;
    public String filterValue;
    public String filterName;
    public String filterTxt;
    public String filterTxtClicked;
    public String filterTxtImgUrl;
    public String filterTxtImgClickedUrl;

    /**
     * Lists every field, quoting each string value.
     */
    @Override
    public String toString() {
        return "BarFilterEntity{" +
                "filterBodyKey='" + filterBodyKey + '\'' +
                ", filterValue='" + filterValue + '\'' +
                ", filterName='" + filterName + '\'' +
                ", filterTxt='" + filterTxt + '\'' +
                ", filterTxtClicked='" + filterTxtClicked + '\'' +
                ", filterTxtImgUrl='" + filterTxtImgUrl + '\'' +
                ", filterTxtImgClickedUrl='" + filterTxtImgClickedUrl + '\'' +
                '}';
    }
}
