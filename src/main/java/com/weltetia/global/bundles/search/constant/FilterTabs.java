/*
 * Holds the identifiers of the filter tabs, in tab order.
 */
package com.weltetia.global.bundles.search.constant;

/**
 * 筛选选项卡对应的标识
 */
public class FilterTabs {
    public static final String[] tabNames = {
            "jdCentral",
            "freeShipping",
            "nearbyFilter"
    };
}
