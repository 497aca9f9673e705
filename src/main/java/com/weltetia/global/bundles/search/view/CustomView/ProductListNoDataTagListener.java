/*
 * Turns a tap on a keyword cloud tag in the no-data view into a search for the keyword at that
 * position, through the owner's listener cast to ProductListActivity.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import com.weltetia.global.bundles.search.activity.ProductListActivity;

/**
 * 关键词云标签点击事件
 */
class ProductListNoDataTagListener implements CloudTagLayout.OnTagClickListener {
    final ProductListNoDataView owner;

    ProductListNoDataTagListener(ProductListNoDataView owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(int position) {
        // Any exception is swallowed without a trace, including a position outside keywords or a
        // listener that is not a ProductListActivity.
        try {
            if (!owner.keywords.isEmpty() && null != owner.listener) {
                ((ProductListActivity) owner.listener).searchKeyword(position, owner.keywords.get(position));
            }
        } catch (Exception e) {

        }
    }
}
