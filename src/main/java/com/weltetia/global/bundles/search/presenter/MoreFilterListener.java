/*
 * When the "more" button in the category chip row is tapped, opens the full category page with the
 * presenter's current category filter and sends the Search_ProductList_FilterMore tracking event
 * with no extra parameters.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;

class MoreFilterListener implements FlowLayout.OnMoreClickListener {
    final FilterPresenter presenter;
    
    MoreFilterListener(FilterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onMoreClick() {
        presenter.getUI().showCategoryPage(presenter.categoryFilter);
        SearchTracker.trackProductListPage(presenter.activity,
                                           "Search_ProductList_FilterMore", null,
                                           null);
    }

}
