/*
 * Adapts a Kotlin two-argument callback to ProductListActivity. Each invoke forwards the filter
 * index and MenuFilterItemsEntity to onMenuFilterSelected, then returns null as the Unit result.
 */
package com.weltetia.global.bundles.search.activity;

import com.weltetia.global.bundles.search.model.entity.productlist.MenuFilterItemsEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProductListFilterCallback implements Function2<Integer, MenuFilterItemsEntity, Unit> {

    public final ProductListActivity activity;

    public ProductListFilterCallback(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Integer index, MenuFilterItemsEntity filterEntity) {
        activity.onMenuFilterSelected(index, filterEntity);
        return null;
    }
}
