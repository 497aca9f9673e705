/*
 * Click handler for one attach row. It forwards the entry and position captured at bind time to
 * the owning adapter's listener, reading that listener only at click time, so a null listener
 * makes the tap do nothing.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;

class AttachInfoClickListener implements View.OnClickListener {
    final AttachInfoAdapter owner;
    final AttachInfoList item;
    final int position;

    AttachInfoClickListener(AttachInfoAdapter adapter, AttachInfoList item, int index) {
        this.owner = adapter;
        this.item = item;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAttachClicked(item, position);
        }
    }
}
