/*
 * Load-more callback bound to a pull-to-refresh list view; it only stores that owner and declares
 * no methods of its own.
 */
package com.weltetia.global.bundles.search.view.CustomView;

class ProductListRefreshListener implements ProductListPullToRefreshListView.LoadMoreCallback {
    final ProductListPullToRefreshListView owner;

    ProductListRefreshListener(ProductListPullToRefreshListView owner) {
        this.owner = owner;
    }
}
