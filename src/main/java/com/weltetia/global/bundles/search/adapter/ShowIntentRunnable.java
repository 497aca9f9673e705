/*
 * When run, hands the Intent to the TiledFilterAdapter's activity as a FilterResultCallback result
 * with the flag true. If the activity is null or does not implement that interface, nothing
 * happens.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Intent;

import com.weltetia.global.bundles.search.listener.FilterResultCallback;

class ShowIntentRunnable implements Runnable {
    final TiledFilterAdapter owner;
    final Intent intent;

    ShowIntentRunnable(final TiledFilterAdapter adapter, final Intent intent) {
        owner = adapter;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (owner.activity != null && owner.activity instanceof FilterResultCallback) {
            FilterResultCallback callback = (FilterResultCallback) owner.activity;
            callback.onIntentResult(intent, true);
        }
    }
}
