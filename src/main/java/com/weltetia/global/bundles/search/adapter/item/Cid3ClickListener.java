/*
 * Routes a tap on a sub-category row to selectSubItem with the row's adapter position. The
 * callback must be a ConvergeTabCategoryView, and taps before setCallback do nothing.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.view.View;

import com.weltetia.global.bundles.search.view.CustomView.ConvergeTabCategoryView;

class Cid3ClickListener implements View.OnClickListener {

    final Cid3ViewHolder holder;

    Cid3ClickListener(Cid3ViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.callback != null) {
            ((ConvergeTabCategoryView) this.holder.callback).selectSubItem(holder.getAdapterPosition());
        }
    }
}
