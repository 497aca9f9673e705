package com.weltetia.common.baseRecycleAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the framework's BaseViewHolder: a RecyclerView holder exposing its row view as convertView. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }
}
