/*
 * Keeps LinearLayoutManager's defaults for the context, a vertical list that is not reversed. Only
 * supportsPredictiveItemAnimations is overridden to return false, the same change
 * NpaGridLayoutManager makes to the staggered grid.
 */
package com.weltetia.global.bundles.search.view.RecyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager without predictive item animations, so data changed outside the adapter's
 * notify calls does not make RecyclerView throw on inconsistent positions.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
