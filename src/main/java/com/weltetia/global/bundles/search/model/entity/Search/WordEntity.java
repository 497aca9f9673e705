/*
 * Holds a word string and a from value, with no behaviour of its own.
 */
package com.weltetia.global.bundles.search.model.entity.Search;

public class WordEntity {
    public String string;
    public String from;

}
