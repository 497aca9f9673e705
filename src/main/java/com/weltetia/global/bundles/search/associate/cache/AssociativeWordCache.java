/*
 * An eagerly created singleton holds a public keyword and one mutable list of exposed words.
 * Callers reach the shared instance through getInstance and change the list in place, since the
 * class has no setter or reset.
 */
package com.weltetia.global.bundles.search.associate.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide memo of the current suggestion session: the keyword the shown suggestions were
 * fetched for and the suggestion words now exposed. Read by the suggestion exposure report.
 */
public class AssociativeWordCache {
    private static final AssociativeWordCache instance = new AssociativeWordCache();

    public String keyword;
    private final List<String> exposedWords = new ArrayList<>();

    public static AssociativeWordCache getInstance() {
        return instance;
    }

    /**
     * Returns the live list, so every caller sees and changes the same contents.
     */
    public List<String> getExposedWords() {
        return exposedWords;
    }
}
