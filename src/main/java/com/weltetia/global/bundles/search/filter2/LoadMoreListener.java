/*
 * Bridges the quick adapter's load-more callback to the ProductListController given at
 * construction, so reaching the end of the list asks that controller for another page.
 */
package com.weltetia.global.bundles.search.filter2;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ProductListController owner;

    LoadMoreListener(ProductListController owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more trigger requests the page after currentPage.
        owner.requestPage();
    }
}
