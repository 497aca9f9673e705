/*
 * Shows a list of ConfiguredFilter entries as tappable multi-select rows. A row is drawn bold in
 * colour u when its checked flag is set, and normal in colour d otherwise. onBindViewHolder styles
 * each row from the shared filters list and attaches a FilterItemClickListener to it. That
 * listener flips the flag on the same filter object, restyles the row in place and reports the
 * whole list to the OnFilterCheckedListener, reading this adapter's package-visible context,
 * filters and listener fields.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;

import java.util.List;

/**
 * 在筛选框里显示多选条件的adapter
 */
public class ConfiguredFilterAdapter extends RecyclerView.Adapter<ConfiguredFilterAdapter.FilterViewHolder> {

    Context context;
    List<ConfiguredFilter> filters;
    OnFilterCheckedListener listener;

    public ConfiguredFilterAdapter(Context context, List<ConfiguredFilter> filters) {
        this.context = context;
        this.filters = filters;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter for visible rows to redraw.
     */
    public void setFilters(List<ConfiguredFilter> filters) {
        this.filters = filters;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    public void setListener(OnFilterCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, int position) {
        // Styling is skipped when the context or list is missing, the position is past the end, or
        // the entry is null. Such a recycled row keeps whatever it showed last.
        if (context != null && filters != null && position < filters.size() && filters.get(position) != null) {
            ConfiguredFilter filter = filters.get(position);
            //设置name
            viewHolder.nameText.setText(filter.showName);
            if (filter.checked) {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.u));
                viewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.d));
                viewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            //根据filter.checked设置选中状态
            viewHolder.container.setSelected(filter.checked);
            //添加点击事件
            viewHolder.container.setOnClickListener(new FilterItemClickListener(this, filter, viewHolder, position));
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.b, parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Caches the name text (id aw) and the clickable container (id av), found once per inflated
     * view.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        LinearLayout container;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.aw);
            container = itemView.findViewById(R.id.av);
        }
    }

    public interface OnFilterCheckedListener {
        /**
         * Called after the flag has already been flipped, with the full filter list, the tapped
         * index and the new checked value.
         */
        void onFilterChecked(List<ConfiguredFilter> filters, int position, boolean checked);
    }

}
