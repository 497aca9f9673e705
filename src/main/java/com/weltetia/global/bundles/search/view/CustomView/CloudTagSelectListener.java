/*
 * Turns a tap on a cloud tag into a keyword search on the owning activity, using the tag position
 * to pick from footer.backupKeywords.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import com.weltetia.global.bundles.search.activity.ProductListActivity;

class CloudTagSelectListener implements CloudTagLayout.OnTagClickListener {
    final ProductListFooterView footer;

    CloudTagSelectListener(ProductListFooterView productListFooterView) {
        footer = productListFooterView;
    }

    @Override
    public void onTagClick(int position) {
        try {
            // With no keywords or no listener the tap is ignored, and any exception from the cast
            // or lookup is swallowed.
            if (footer.backupKeywords.isEmpty() || footer.listener == null) {
                return;
            }
            ((ProductListActivity) footer.listener).searchKeyword(position, footer.backupKeywords.get(position));
        } catch (Exception e) {
        }
    }
}
