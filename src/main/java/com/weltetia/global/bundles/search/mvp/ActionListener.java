package com.weltetia.global.bundles.search.mvp;

/**
 * Single-callback listener for the quick filter bar's filter button.
 */
public interface ActionListener {
    /**
     * 点击筛选按钮
     */
    void onFilterButtonClick();
}
