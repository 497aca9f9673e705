/*
 * Handles the inline feedback prompt's close button. If the layout exists, the listener hides it,
 * records the close through ProductListUtil and tracks a close event with the presenter's keyword.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.track.SearchTracker;

/**
 * Hides the product-list feedback layout and reports the close action.
 */
class ProductListFeedbackCloseListener implements View.OnClickListener {

    private final ProductListActivity activity;

    ProductListFeedbackCloseListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no feedback layout, the tap is ignored and nothing is recorded or tracked.
        if (activity.feedbackLayout != null) {
            activity.feedbackLayout.setVisibility(View.GONE);

            ProductListUtil.recordFeedbackClose();

            JDJSONObject closeParams = new JDJSONObject();
            closeParams.put("searchkey", activity.getPresenter().keyword);
            SearchTracker.trackEvent(activity, "Search_UserFeedbackPOPClose", closeParams.toJSONString(), "");
        }
    }
}
