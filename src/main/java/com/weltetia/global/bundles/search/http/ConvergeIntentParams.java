/*
 * Plain data holder with public mutable fields and no logic. A field nobody sets reads as null,
 * except inlet, the only int, which reads as 0.
 */
package com.weltetia.global.bundles.search.http;

/**
 * The converge list's intent params (ConvergeListPresenter.readIntentParams), handed on to the
 * product adapter and its rows. priceShow/priceDesc fill the condition banner; tip, when given, is
 * the list header's fallback title. title, label and value are only read (header choice,
 * add-to-cart tracking); no opener sets them.
 */
public class ConvergeIntentParams {
    public int inlet;
    public String cid;
    public String eCardId;
    public String rebateId;
    public String activityId;
    public String tip;
    public String priceShow;
    public String priceDesc;
    public String storeId;
    public String title;
    public String label;
    public String value;
}
