/*
 * Binds Cid3Entity rows through BaseQuickAdapter, passing each row a flag that says whether it
 * matches selectedItem. Holders take the ListCallback when they are created, so setListener must
 * come before holder creation.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.global.bundles.search.listener.ListCallback;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid3Entity;
import com.weltetia.global.bundles.search.adapter.item.Cid3ViewHolder;

import java.util.List;

public class Cid3Adapter extends BaseQuickAdapter<Cid3Entity, Cid3ViewHolder> {

    public Cid3Adapter(Context mContext, List<Cid3Entity> data) {
        super(R.layout.h, data);
        super.mContext = mContext;
    }

    private ListCallback listener;

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    /**
     * Matched by field values rather than by position, so the highlight follows the item wherever
     * it sits in the list.
     */
    public Cid3Entity selectedItem;

    @Override
    protected void convert(final Cid3ViewHolder holder, Cid3Entity entity) {

        boolean isSelected = false;
        // Both cid and name must be equal. TextUtils.equals treats two nulls as equal, so an
        // entity whose cid and name are both null matches a selectedItem with the same nulls.
        if(selectedItem != null && TextUtils.equals(selectedItem.cid, entity.cid) && TextUtils.equals(selectedItem.name, entity.name)){
            isSelected = true;

        }
        holder.bind(entity, isSelected);
    }

    @Override
    protected Cid3ViewHolder createBaseViewHolder(View view) {
        Cid3ViewHolder holder = new Cid3ViewHolder(view);
        holder.setCallback(listener);
        return holder;
    }
}
