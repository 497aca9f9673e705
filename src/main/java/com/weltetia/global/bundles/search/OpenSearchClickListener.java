/*
 * Click handler for the demo screen that starts SearchActivity from the given activity, with
 * FLAG_ACTIVITY_NO_ANIMATION so the transition shows no animation.
 */
package com.weltetia.global.bundles.search;

import android.content.Intent;
import android.view.View;

import com.weltetia.global.bundles.search.activity.SearchActivity;

class OpenSearchClickListener implements View.OnClickListener {
    final DemoMainActivity activity;

    OpenSearchClickListener(DemoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(activity, SearchActivity.class);
        searchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(searchIntent);
    }
}
