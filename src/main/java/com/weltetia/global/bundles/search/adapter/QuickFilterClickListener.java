/*
 * Handles a tap on one quick-filter label by reporting the position and filter to the adapter's
 * listener. Then, only for filters without a searchFilter, it sends a tracking event with the
 * filter name and its checked state.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.track.SearchTracker;

class QuickFilterClickListener implements View.OnClickListener {

    final QuickFilterAdapter owner;
    final ConfiguredFilter filter;
    final int position;

    QuickFilterClickListener(QuickFilterAdapter owner, int position, ConfiguredFilter filter) {
        this.owner = owner;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFilterClick(this.position, this.filter);
        }
        if (filter.searchFilter == null) {
            JDJSONObject jsonObject = new JDJSONObject();
            jsonObject.put("filterName", this.filter.showName);
            // checked is read after the listener has run, so any change the listener makes to it
            // is what gets reported as 1 or 0.
            jsonObject.put("select", this.filter.checked ? 1 : 0);
            SearchTracker.trackEvent(owner.context, "Search_ProductList_quickFilterClick", jsonObject.toJSONString(), null);
        }
    }
}
