/*
 * One product: name, price as text, a numeric ware id, an image, vendor fields and a browsed flag.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class OldWare{
    public String spuId;
    public String wname;
    public String jdPrice;
    public long wareId;
    /**
     * 是否浏览过
     */
    public boolean isBrowsed;
    public String imageUrl;
    public String venderId;
    public String venderName;
}
