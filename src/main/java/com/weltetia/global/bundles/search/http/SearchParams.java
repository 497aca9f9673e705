package com.weltetia.global.bundles.search.http;

/**
 * Plain holder for a code, a title and a subtitle, with no checks.
 */
public class SearchParams {
    public String code;
    public String title;
    public String subtitle;

}
