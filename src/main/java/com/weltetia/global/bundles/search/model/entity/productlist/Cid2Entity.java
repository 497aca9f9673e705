/*
 * A category entry with id, name and ware number as strings, holding a list of Cid3Entity
 * children.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class Cid2Entity {
    public String filed;
    public String cid;
    public String name;
    public String wareNumber;
    public List<Cid3Entity> childs;

}
