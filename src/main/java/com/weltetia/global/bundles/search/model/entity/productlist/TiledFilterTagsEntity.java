/*
 * Data holder for one tiled filter tag: log text, image, type, name and value, all kept as
 * strings.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class TiledFilterTagsEntity {

    public String tiledTagLog;
    public String tiledTagImgUrl;
    public String tiledTagType;
    public String tiledTagName;
    public String tiledTagValue;
}
