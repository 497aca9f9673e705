/*
 * Describes one search suggestion row with keyword, tag, shop, promotion and product fields.
 * TipEntity uses it for its promotion entry and for its ware and shop lists.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

import java.util.List;

public class Tip {

    public String keyword;
    public String functionId;
    public int hotquery;
    public List<Tiptag> tag;
    public String tipShopId;
    public String tipShopName;
    public String tipShopShowQuery;
    public String promName;
    public String promType;
    public String promId;
    public String wname;
    public String description;
    public String brand;

    public boolean globalBuy;
    public String jdPrice;//京东价

}
