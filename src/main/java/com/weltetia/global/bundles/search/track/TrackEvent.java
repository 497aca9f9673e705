/*
 * Plain holder for four public string fields that describe a tracked event. Nothing in this class
 * fills or reads them.
 */
package com.weltetia.global.bundles.search.track;

public class TrackEvent {
    public String shopId;
    public String keyword;
    public String promoId;
    public String abType;
}
