/*
 * Binds Cid2Entity rows through BaseQuickAdapter with a single layout, passing each entity and the
 * adapter-wide selectedPosition to Cid2ViewHolder.bind. Each holder receives the ListCallback
 * stored here only when it is created, so setListener must be called before holders are made for
 * them to get it.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.listener.ListCallback;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid2Entity;
import com.weltetia.global.bundles.search.adapter.item.Cid2ViewHolder;

import java.util.List;

public class Cid2Adapter extends BaseQuickAdapter<Cid2Entity, Cid2ViewHolder> {

    public Cid2Adapter(Context mContext, List<Cid2Entity> data) {
        super(R.layout.g, data);
        super.mContext = mContext;
    }

    private ListCallback listener;

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    /**
     * Read on every bind; a change shows only after the affected rows are rebound.
     */
    public int selectedPosition;

    @Override
    protected void convert(final Cid2ViewHolder holder, Cid2Entity entity) {
        holder.bind(entity, selectedPosition);
    }

    @Override
    protected Cid2ViewHolder createBaseViewHolder(View view) {
        Cid2ViewHolder holder = new Cid2ViewHolder(view);
        holder.setCallback(listener);
        return holder;
    }
}
