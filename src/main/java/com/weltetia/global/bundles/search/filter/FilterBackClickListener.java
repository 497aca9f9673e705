/*
 * Handles the close tap on the second filter page. It records a tracking event, then either closes
 * the whole filter through closeAndRefresh when the page came from a category click, or sends a
 * back key press to the hosting activity.
 */
package com.weltetia.global.bundles.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.weltetia.global.bundles.search.track.SearchTracker;

class FilterBackClickListener implements View.OnClickListener {

    final ProductFilterSecondPageFragment page;

    FilterBackClickListener(ProductFilterSecondPageFragment page){
        this.page = page;

    }

    @Override
    public void onClick(View v) {
        SearchTracker.trackProductListPage((Context) page.host, "Search_ProductList_FilterMoreReturn",null, null);
        //如果来源是类目点击,则关闭并刷新，否则为单击返回键
        if (TextUtils.equals(page.fromSource, "from_category")) {
            page.closeAndRefresh(null);
        }else{
            //单击虚拟返回键
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            page.getActivity().dispatchKeyEvent(keyEvent);
        }
    }
}
