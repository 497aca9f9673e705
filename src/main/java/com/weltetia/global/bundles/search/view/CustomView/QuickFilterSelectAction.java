package com.weltetia.global.bundles.search.view.CustomView;

import android.widget.PopupWindow;

import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import kotlin.jvm.functions.Function2;

public final class QuickFilterSelectAction implements Function2 {
    public final ProductListQuickFilterView view;
    public final ConfiguredFilter filter;
    public final PopupWindow popupWindow;

    public QuickFilterSelectAction(ProductListQuickFilterView view, ConfiguredFilter filter, PopupWindow popupWindow) {
        this.view = view;
        this.filter = filter;
        this.popupWindow = popupWindow;
    }

    /**
     * Kotlin two-argument callback: selectedPosition must be an Integer and selectedKey a String,
     * or the casts throw ClassCastException. It forwards to onPopupSelect with the bound filter
     * and popup, and returns null.
     */
    @Override
    public final Object invoke(Object selectedPosition, Object selectedKey) {
        this.view.onPopupSelect(this.filter, this.popupWindow, (Integer) selectedPosition, (String) selectedKey);
        return null;
    }
}
