/*
 * Same string fields as Cid2Entity, with no children.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class Cid3Entity {
    public String filed;
    public String cid;
    public String name;
    public String wareNumber;
}
