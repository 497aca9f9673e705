/*
 * Holds one Cid2Entity row. bind writes the entity name and colors the row by whether its adapter
 * position equals the selected position, and every tap goes through Cid2ClickListener to the
 * callback given by setCallback.
 */
package com.weltetia.global.bundles.search.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.ListCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid2Entity;

public class Cid2ViewHolder extends BaseViewHolder {

    private TextView titleView;
    private View container;
    /**
     * Package-private so that Cid2ClickListener can read it; it stays null until setCallback is
     * called.
     */
    ListCallback callback;

    public Cid2ViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.fe);
        container = itemView.findViewById(R.id.ff);
        itemView.setOnClickListener(new Cid2ClickListener(this));
    }

    public void bind(Cid2Entity entity, int currentSelectedPosition) {
        if (entity == null) {
            return;
        }
        final String title = entity.name;
        if (titleView != null) {
            titleView.setText(title);
        }
        // Selection comes from position alone. With currentSelectedPosition 2, only the row at
        // adapter position 2 gets the #f3f4f6 background and color z, and every other row gets
        // white and color l.
        boolean isSelected = this.getAdapterPosition() == currentSelectedPosition;
        if (isSelected) {
            container.setBackgroundColor(Color.parseColor("#f3f4f6"));
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.z));
        } else {
            container.setBackgroundColor(Color.parseColor("#ffffff"));
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.l));
        }
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }
}
