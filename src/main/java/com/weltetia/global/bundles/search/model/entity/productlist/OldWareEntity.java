/*
 * One page of OldWare items, with a code and page counters all as strings.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.util.List;

public class OldWareEntity {
    public String code;

    public String currentPage;
    public String totalCount;
    public String totalPage;
    public List<OldWare> oldWares;
}
