/*
 * A tag that keeps its display text apart from the text used for searching.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class Tag {

    public String showTxt;
    public String searchTxt;
}
