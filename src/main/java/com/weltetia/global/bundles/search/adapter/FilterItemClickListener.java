/*
 * Handles a tap on one ConfiguredFilterAdapter row. It toggles the filter's checked flag and
 * updates the row's selected state and text style directly, without a rebind. It then passes the
 * adapter's whole list, the bound position and the new flag to the adapter's listener.
 */
package com.weltetia.global.bundles.search.adapter;

import android.graphics.Typeface;
import android.view.View;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

class FilterItemClickListener implements View.OnClickListener {
    final ConfiguredFilterAdapter owner;
    final ConfiguredFilter filter;
    final ConfiguredFilterAdapter.FilterViewHolder holder;
    /**
     * Captured at bind time, so it can differ from the row's current index if items move without a
     * rebind.
     */
    final int position;

    FilterItemClickListener(final ConfiguredFilterAdapter adapter, final ConfiguredFilter filter, final ConfiguredFilterAdapter.FilterViewHolder holder,
                            final int position) {
        owner = adapter;
        this.filter = filter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Changing the shared model object means a later onBindViewHolder draws the same state.
        filter.checked = !filter.checked;
        holder.container.setSelected(filter.checked);
        if (filter.checked) {
            holder.nameText.setTextColor(owner.context.getResources().getColor(R.color.u));
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.nameText.setTextColor(owner.context.getResources().getColor(R.color.d));
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        owner.listener.onFilterChecked(owner.filters, position, filter.checked);
    }
}
