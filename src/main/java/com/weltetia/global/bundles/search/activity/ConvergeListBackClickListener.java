/*
 * Passes a click on whatever view it is attached to straight to the converge-list activity's
 * onTitleBack; nothing else happens here.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

/**
 * Handles title-bar back taps on the converge-list screen.
 */
class ConvergeListBackClickListener implements View.OnClickListener {

    private final ConvergeListActivity activity;

    ConvergeListBackClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTitleBack();
    }
}
