/*
 * Base holder for filter views: the constructor sets once the second-page filter fragment that
 * hosts the view, the layout container it fills and the SearchFilter it shows, and subclasses read
 * them.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.widget.RelativeLayout;

import com.weltetia.global.bundles.search.filter.ProductFilterSecondPageFragment;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;

public class BaseFilterView {

    protected ProductFilterSecondPageFragment host;
    protected RelativeLayout container;
    protected SearchFilter filter;

    public BaseFilterView(ProductFilterSecondPageFragment host, RelativeLayout container, SearchFilter filter) {
        this.host = host;
        this.container = container;
        this.filter = filter;
    }
}
