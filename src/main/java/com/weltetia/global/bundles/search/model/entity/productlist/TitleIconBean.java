/*
 * An icon shown with a title: its URL and a word count kept as text.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

public class TitleIconBean {
    public String iconUrl;
    public String wordCount;
}
