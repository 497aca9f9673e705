/*
 * Forwards a click on the product list footer to the footer's callback, and ignores it while none
 * is set.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.view.View;

class FooterRetryClickListener implements View.OnClickListener {
    final ProductListFooterView footer;

    FooterRetryClickListener(ProductListFooterView productListFooterView) {
        footer = productListFooterView;
    }

    @Override
    public void onClick(View view) {
        if (footer.callback != null) {
            footer.callback.onFooterClick();
        }
    }
}
