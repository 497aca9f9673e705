/*
 * Pairs a tag's show query with its search query.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

public class Tiptag {
    public String tagshowquery;
    public String tagsearchquery;
}
