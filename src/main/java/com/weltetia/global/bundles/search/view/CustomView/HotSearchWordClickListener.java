/*
 * Captures one tag's listener, list position and TagInfo when it is bound. A click reports
 * onWordClick with that position and the keyword, leaving activityId out, unlike the activity
 * variant.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class HotSearchWordClickListener implements View.OnClickListener {
    final HotSearchView.HotWordClickListener listener;
    final int position;
    final HotSearchView.TagInfo item;

    HotSearchWordClickListener(HotSearchView hotSearchView, HotSearchView.HotWordClickListener hotWordClickListener, int position, HotSearchView.TagInfo tagInfo) {
        this.listener = hotWordClickListener;
        this.position = position;
        this.item = tagInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.listener.onWordClick(this.position, this.item.keyword);
    }
}
