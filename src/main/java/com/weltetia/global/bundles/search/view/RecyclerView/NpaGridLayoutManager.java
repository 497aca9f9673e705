/*
 * Hands the span count and orientation straight to StaggeredGridLayoutManager. The only change is
 * that predictive item animations are reported as unsupported.
 */
package com.weltetia.global.bundles.search.view.RecyclerView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid layout manager without predictive item animations, like NpaLinearLayoutManager.
 */
public class NpaGridLayoutManager extends StaggeredGridLayoutManager {

    public NpaGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
