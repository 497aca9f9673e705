/*
 * Handles drawer open and close events for a FilterFragment. When the drawer closes and there is
 * no child fragment, drawerContainer is emptied. When it opens, the child fragment, if any, is
 * asked to prepare its filter.
 */
package com.weltetia.global.bundles.search.filter;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    final FilterFragment controller;

    DrawerStateListener(FilterFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (controller.childFragment == null) {
            controller.drawerContainer.removeAllViews();
        }

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (controller.childFragment != null) {
            // Any exception from prepareFilter is printed and swallowed, so it never leaves this
            // drawer callback.
            try {
                controller.childFragment.prepareFilter();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
