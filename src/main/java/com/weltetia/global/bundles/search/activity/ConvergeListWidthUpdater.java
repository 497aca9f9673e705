/*
 * A Runnable that, when run, sets the converge-list drawer content to the width SearchUtils
 * computes for the activity, then requests a new layout.
 */
package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.util2.SearchUtils;

/**
 * Sets the width of the converge-list drawer content from {@link SearchUtils}.
 */
class ConvergeListWidthUpdater implements Runnable {

    private final ConvergeListActivity activity;

    ConvergeListWidthUpdater(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the drawer content or its layout params are not set yet, this run does nothing and
        // makes no later attempt.
        if (activity.drawerContent != null && activity.drawerContent.getLayoutParams() != null) {
            activity.drawerContent.getLayoutParams().width = SearchUtils.getScaledScreenWidth(activity);
            activity.drawerContent.requestLayout();
        }
    }
}
