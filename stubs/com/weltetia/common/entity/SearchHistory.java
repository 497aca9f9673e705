package com.weltetia.common.entity;

/**
 * Stand-in for the framework's search-history row: the word searched, the text shown for it, its
 * hot-word tag text and its kind (0 word, 1 shop, 2 global/sku search).
 */
public class SearchHistory {
    public static final int TYPE_WORD = 0;
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_GLOBAL = 2;

    private final String word;
    private final String showWord;
    private final String taglist;
    private final int type;

    public SearchHistory(String word, String showWord, String taglist, int type) {
        this.word = word;
        this.showWord = showWord;
        this.taglist = taglist;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    /** The text to show; the word itself when no other text was saved. */
    public String getShowWord() {
        return showWord == null || showWord.isEmpty() ? word : showWord;
    }

    public String getTaglist() {
        return taglist;
    }

    public boolean isShop() {
        return type == TYPE_SHOP;
    }

    public boolean isGlobel() {
        return type == TYPE_GLOBAL;
    }
}
