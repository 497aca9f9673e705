package com.weltetia.global.bundles.search.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.weltetia.corelib.utils.Log;

/**
 * Notifies the presenter's fragment when the converge-list drawer opens or closes.
 */
class ConvergeListDrawerListener extends DrawerLayout.SimpleDrawerListener {

    private final ConvergeListActivity activity;

    ConvergeListDrawerListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        // Nothing is forwarded until the presenter has a filter fragment; exceptions from the
        // fragment are logged only when Log.D is set.
        if (activity.getPresenter().filterFragment != null) {
            try {
                activity.getPresenter().filterFragment.applyOnDrawerClose();
            } catch (Exception ex) {
                if (Log.D) {
                    Log.d("Exception", ex.toString());
                }
            }
        }
        // Runs on every close, even with no fragment or when the fragment threw.
        activity.hideSoftInput();
        activity.checkNetwork();
    }

    @Override
    public void onDrawerOpened(View view) {
        if (activity.getPresenter().filterFragment != null) {
            // syncFilterState runs only if resetState returns normally; an exception from either
            // is swallowed.
            try {
                activity.getPresenter().filterFragment.resetState();
                activity.getPresenter().syncFilterState();
            } catch (Exception ex) {
                if (Log.D) {
                    Log.d("Exception", ex.toString());
                }
            }
        }
    }
}
