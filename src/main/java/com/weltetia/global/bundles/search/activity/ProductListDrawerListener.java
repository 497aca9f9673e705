/*
 * Each drawer callback logs its name, then calls the presenter's filter fragment only if one
 * exists. An exception from the fragment is printed and not rethrown, so the close path always
 * goes on to hideSoftInput and checkNetwork.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.weltetia.sdk.log.Log;

/**
 * Notifies the presenter's filter fragment when the product-list drawer opens
 * or closes; on close it also hides the soft input and checks the network.
 */
class ProductListDrawerListener extends DrawerLayout.SimpleDrawerListener {

    private final ProductListActivity activity;

    ProductListDrawerListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        Log.d("ProductListActivity", "onDrawerClosed() -->> ");
        if (activity.getPresenter().filterFragment != null) {
            try {
                activity.getPresenter().filterFragment.applyOnDrawerClose();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // These two calls run whether the filter fragment is missing, succeeded or threw.
        activity.hideSoftInput();
        activity.checkNetwork();
    }

    @Override
    public void onDrawerOpened(View view) {
        Log.d("ProductListActivity", "onDrawerOpened() -->> ");
        // Opening only resets the fragment's state; no other step follows the reset.
        if (activity.getPresenter().filterFragment != null) {
            try {
                activity.getPresenter().filterFragment.resetState();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
