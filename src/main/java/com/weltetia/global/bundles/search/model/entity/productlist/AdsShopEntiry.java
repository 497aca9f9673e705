/*
 * Data for an advertised shop: ids, name, follower count and images stored as strings, plus click
 * and exposure URLs. It also holds a list of icon resource codes and a list of child links, each
 * with a type, URLs and a keyword.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class AdsShopEntiry {

    public String shopId;
    public String venderId;
    public String venderType;
    public String shopName;
    public String followCount;
    public String logoUrl;
    public String imageUrl;
    public List<ShopIcon> shopIcons;
    public String styleType;
    public String clickUrl;
    public String exposalUrl;
    public String adIconResCode;
    public List<ChildLink> childLinks;

    public class ShopIcon {
        public String resCode;
    }

    public class ChildLink {
        public String linkType;
        public String linkUrl;
        public String linkClickUrl;
        public String keyword;
    }
}
