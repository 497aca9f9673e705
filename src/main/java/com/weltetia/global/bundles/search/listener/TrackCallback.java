package com.weltetia.global.bundles.search.listener;

/**
 * Tracking hooks. Click and expose events carry a key and a value; actions carry only a key.
 */
public interface TrackCallback {
    void onReset();
    void onExpose();

    void onTrackClick(String key, String value);
    void onTrackExpose(String key, String value);

    void onTrackAction(String key);
}
