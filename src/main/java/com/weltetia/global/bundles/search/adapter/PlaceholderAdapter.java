/*
 * Fills a RecyclerView with a fixed count of rows inflated from layout aa, and none of them
 * carries data.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder> {

    private Context context;

    public PlaceholderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        //占位item，无需绑定数据
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.aa, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always six rows, whatever data exists elsewhere; change this number to show more or
        // fewer.
        return 6;
    }

    /**
     * Holds no view references, because nothing is ever bound.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
