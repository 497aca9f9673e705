/*
 * One top tag entry that links a Tag or a tiled filter tag with its name, type and position index.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class TopTagEntity {

    public Tag tag;
    public String tagName;
    public String tagType;
    public TiledFilterTagsEntity tiledFilterTagsEntity;
    public int tagIndex;
}
