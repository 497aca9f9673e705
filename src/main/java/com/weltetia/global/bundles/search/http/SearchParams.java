package com.weltetia.global.bundles.search.http;

/**
 * Plain holder for a sort, a filed and a cid, with no checks.
 */
public class SearchParams {
    public String sort;
    public String filed;
    public String cid;

}
