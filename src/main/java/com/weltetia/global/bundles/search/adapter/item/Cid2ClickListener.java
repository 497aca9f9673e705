/*
 * Routes a tap on a category row to selectTopItem with the row's adapter position. The holder's
 * callback must be a ConvergeTabCategoryView, and taps before setCallback do nothing.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.view.View;

import com.weltetia.global.bundles.search.view.CustomView.ConvergeTabCategoryView;

class Cid2ClickListener implements View.OnClickListener{

    final Cid2ViewHolder holder;

    Cid2ClickListener(Cid2ViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.callback != null) {
            ((ConvergeTabCategoryView) this.holder.callback).selectTopItem(holder.getAdapterPosition());
        }
    }
}
