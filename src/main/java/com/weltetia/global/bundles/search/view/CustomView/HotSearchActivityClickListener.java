/*
 * Click handler bound to one hot-search tag. It keeps the hot-word listener, the tag's position
 * and its TagInfo, and turns a click into onActivityClick with that position, the tag's keyword
 * and its activityId.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class HotSearchActivityClickListener implements View.OnClickListener {
    final HotSearchView.HotWordClickListener listener;
    final int position;
    final HotSearchView.TagInfo item;

    HotSearchActivityClickListener(HotSearchView hotSearchView, HotSearchView.HotWordClickListener hotWordClickListener, int position, HotSearchView.TagInfo tagInfo) {
        this.listener = hotWordClickListener;
        this.position = position;
        this.item = tagInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.listener.onActivityClick(this.position, this.item.keyword, this.item.activityId);
    }
}
