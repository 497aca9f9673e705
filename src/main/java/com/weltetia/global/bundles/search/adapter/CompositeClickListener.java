/*
 * Handles a click on one row of CompositeListAdapter by making that row's entity checked and the
 * owner's selected position. It then reports the click to the owner's listener if one is set, even
 * when the row was already checked. The previously chosen row is unchecked later, when the owner
 * rebinds.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import com.weltetia.global.bundles.search.model.entity.productlist.CompositeListEntity;

class CompositeClickListener implements View.OnClickListener {

    final CompositeListAdapter owner;
    final CompositeListEntity entity;
    final int position;

    CompositeClickListener(CompositeListAdapter owner, CompositeListEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!this.entity.isChecked) {
            owner.selectedPosition = this.position;
            this.entity.isChecked = true;
            owner.notifyDataSetChanged();
        }
        if (owner.listener != null) {
            owner.listener.onCompositeSelected(this.entity, this.position);
        }
    }
}
