/*
 * Describes a keyword correction: the original and expanded keywords, a tip template, and a status
 * string whose two named values are these constants.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class KeywordCorrection {
    //suggest
    public static final String KEY_WORD_EXPAND_QUERY_STATUS_SUGGEST = "suggest";
    //replace
    public static final String KEY_WORD_EXPAND_QUERY_STATUS_REPLACE = "replace";

    public String tipTemplate;
    public String expandQueryKeyword;
    public String queryKeyword;
    public String expandQueryStatus;
}
