/*
 * Forwards a click to the owning no-data view's callback as onFooterClick, and does nothing while
 * that callback is null.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

 class NoDataRetryClickListener implements View.OnClickListener {
    final ProductListNoDataView owner;

    NoDataRetryClickListener(ProductListNoDataView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (null != owner.callback) {
            owner.callback.onFooterClick();
        }
    }

}
