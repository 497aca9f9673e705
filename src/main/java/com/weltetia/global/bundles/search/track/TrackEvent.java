package com.weltetia.global.bundles.search.track;

/**
 * Plain holder; all four fields start null and are set directly.
 */
public class TrackEvent {
    public String value;
    public String key;
    public String type;
    public String extra;
}
