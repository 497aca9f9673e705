/*
 * Names the layout of the product list's load-more footer and the ids of its loading, load-failed
 * and load-ended views.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import com.weltetia.common.baseRecycleAdapter.loadmore.LoadMoreView;
import com.weltetia.global.bundles.search.feature.R;

/**
 * 加载更多Item UI
 */

public class ProductListLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.b7;
    }

    @Override
    protected int getLoadingViewId() {
        // The three state ids match SearchLoadMoreView; only the layout differs.
        return R.id.bs;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.a9;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.a8;
    }

}
