/*
 * Shows a static skeleton list while product results load. The inflated layout holds a vertical
 * RecyclerView that gets a SkeletonLayoutManager and a PlaceholderAdapter, so the placeholder rows
 * come from the adapter and not from real data.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.adapter.PlaceholderAdapter;
import com.weltetia.global.bundles.search.feature.R;

public class ProductListSkeletonLoadingView extends FrameLayout {

    public ProductListSkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.a_, this, true);
        RecyclerView mRecyclerView = view.findViewById(R.id.da);
        // The layout manager receives this view as well as the context, with vertical orientation
        // and no reversal.
        SkeletonLayoutManager mLayoutManager = new SkeletonLayoutManager(
                this,getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        PlaceholderAdapter mAdapter = new PlaceholderAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
    }


}
