/*
 * Swaps the tabs' title drawable as the callback reports show and hide: ch on show, cf on hide.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.VisibilityCallback;

class TabsVisibilityListener implements VisibilityCallback {
    final ConvergeListSelectTabs tabs;

    TabsVisibilityListener(ConvergeListSelectTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onShow() {
        this.tabs.setTitleDrawable(R.drawable.ch);
    }

    @Override
    public void onHide() {
        this.tabs.setTitleDrawable(R.drawable.cf);
    }
}
