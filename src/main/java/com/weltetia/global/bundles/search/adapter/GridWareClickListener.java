/*
 * Forwards a tap on a grid cell to the GridWareAdapter's listener, with the bound bean and its
 * data index.
 */
package com.weltetia.global.bundles.search.adapter;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;

class GridWareClickListener implements View.OnClickListener {
    final GridWareAdapter adapter;
    final WareInfoBean bean;
    final BaseViewHolder holder;
    GridWareClickListener(final GridWareAdapter adapter, final WareInfoBean bean, final BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows moves since binding.
        // getAdapterPosition gives -1 for a holder no longer in the adapter, and the header count
        // is subtracted from that too.
        adapter.listener.onWareClick(bean,holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
    }
}
