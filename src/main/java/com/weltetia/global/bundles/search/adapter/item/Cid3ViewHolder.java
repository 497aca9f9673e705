/*
 * Holds one Cid3Entity row. bind writes the name and picks text color z or l, and taps go through
 * Cid3ClickListener to the callback set by setCallback.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.ListCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid3Entity;

public class Cid3ViewHolder extends BaseViewHolder {

    private TextView titleView;
    /**
     * Package-private so that Cid3ClickListener can read it; it stays null until setCallback is
     * called.
     */
    ListCallback callback;

    public Cid3ViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.fh);
        itemView.setOnClickListener(new Cid3ClickListener(this));
    }

    /**
     * Unlike Cid2ViewHolder, the caller decides selection through isSelected, and only the text
     * color changes; no background is set.
     */
    public void bind(Cid3Entity entity, boolean isSelected) {
        if (entity == null) {
            return;
        }
        final String title = entity.name;
        if (titleView != null) {
            titleView.setText(title);
        }
        if (isSelected) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.z));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.l));
        }
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }
}
