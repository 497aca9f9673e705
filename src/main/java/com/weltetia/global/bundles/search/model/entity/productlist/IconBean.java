/*
 * Icon names and resource codes for list and square layouts, plus a tracking id.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class IconBean {
    public String listShowName;
    public String listResCode;
    public String squareShowName;
    public String squareResCode;
    public String trackId;
}
