/*
 * Kotlin no-argument callback bound to a quick filter view, a popup and a filter. When invoked, it
 * passes the popup and the filter to the view's onPopupCancel and returns null.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.widget.PopupWindow;

import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import kotlin.jvm.functions.Function0;

public final class QuickFilterApplyAction implements Function0 {
    public final ProductListQuickFilterView view;
    public final PopupWindow popupWindow;
    public final ConfiguredFilter filter;

    public QuickFilterApplyAction(ProductListQuickFilterView view, PopupWindow popupWindow, ConfiguredFilter filter) {
        this.view = view;
        this.popupWindow = popupWindow;
        this.filter = filter;
    }

    @Override
    public final Object invoke() {
        this.view.onPopupCancel(this.popupWindow, this.filter);
        return null;
    }
}
