package com.weltetia.global.bundles.search.view.CustomView;

import android.widget.PopupWindow;

import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import kotlin.jvm.functions.Function2;

public final class QuickFilterSelectAction implements Function2 {
    public final ProductListQuickFilterView view;
    public final ConfiguredFilter filter;
    public final PopupWindow popupWindow;

    public QuickFilterSelectAction(ProductListQuickFilterView quiKitFiltersPopupView, ConfiguredFilter configuredFilterQuickWrapper, PopupWindow popupWindow) {
        this.view = quiKitFiltersPopupView;
        this.filter = configuredFilterQuickWrapper;
        this.popupWindow = popupWindow;
    }

    /**
     * Kotlin two-argument callback: p1 must be an Integer and p2 a String, or the casts throw
     * ClassCastException. It forwards to onPopupSelect with the bound filter and popup, and
     * returns null.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        this.view.onPopupSelect(this.filter, this.popupWindow, (Integer) p1, (String) p2);
        return null;
    }
}
