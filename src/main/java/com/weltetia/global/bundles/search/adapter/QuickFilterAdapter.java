/*
 * Renders configured quick filters as a row of labels whose state comes from the SearchState
 * singleton rather than from the adapter. For each filter it looks up the value chosen for the
 * filter's bodyKey and the index of the open quick filter. From these it derives the label text,
 * the selected and activated flags, and whether the item's container view is shown. Clicks go to
 * QuickFilterClickListener, which calls the listener and tracks the click using this adapter's
 * context.
 */
package com.weltetia.global.bundles.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class QuickFilterAdapter extends RecyclerView.Adapter<QuickFilterAdapter.QuickFilterViewHolder> {

    Context context;
    private List<ConfiguredFilter> filters;

    /**
     * Package-private so QuickFilterClickListener can reach it.
     */
    QuickFilterListener listener;

    public interface QuickFilterListener {
        void onFilterClick(int position, ConfiguredFilter filter);
    }

    /**
     * The listener and the filters start null, so the count is 0 until setFilters runs.
     */
    public QuickFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and refreshes every row; later changes to that list show only
     * after another notify.
     */
    public void setFilters(List<ConfiguredFilter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    public void setListener(QuickFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the context used for inflating rows and, through QuickFilterClickListener, for
     * tracking.
     */
    public void bindActivity(Activity activity) {
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        if (filters != null) {
            return filters.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull QuickFilterViewHolder holder, int position) {
        if (this.filters == null || position >= this.filters.size()) {
            return;
        }

        ConfiguredFilter filter = this.filters.get(position);
        // A null filter or an empty showName returns early, so that holder keeps whatever state it
        // had when it was last bound.
        if (filter == null || TextUtils.isEmpty(filter.showName)) {
            return;
        }
        if (holder == null) {
            return;
        }
        // An empty value for the bodyKey means nothing is chosen for this filter; a non-empty
        // value also replaces showName as the label text.
        String selectedParam = SearchState.getInstance().getParam(filter.bodyKey);
        // Only the item whose position equals the SearchState open quick-filter index shows its
        // container and activated icon. All others hide the container.
        if (SearchState.getInstance().getOpenQuickFilterIndex() == position) {
            holder.container.setVisibility(View.VISIBLE);
            holder.label.setSelected(false);
            holder.icon.setActivated(true);
            holder.icon.setSelected(false);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.icon.setActivated(false);
            if (!TextUtils.isEmpty(selectedParam)) {
                holder.label.setSelected(true);
                holder.icon.setSelected(true);
            } else {
                holder.label.setSelected(false);
                holder.icon.setSelected(false);
            }
        }
        String name;
        if (TextUtils.isEmpty(selectedParam)) {
            name = filter.showName;
        } else {
            name = selectedParam;
        }
        holder.label.setText(name);
        holder.icon.setVisibility(filter.searchFilter != null ? View.VISIBLE : View.GONE);

        // Filters with a searchFilter also show the icon and get 20dp of right padding instead of
        // 10dp; the left padding is 10dp and top and bottom are 8dp.
        int rightPadding = filter.searchFilter == null ? DPIUtil.dip2px(10) : DPIUtil.dip2px(20);
        int topBottomPadding = DPIUtil.dip2px(8);
        holder.label.setPadding(DPIUtil.dip2px(10), topBottomPadding,
                rightPadding, topBottomPadding);

        holder.label.setOnClickListener(new QuickFilterClickListener(this, position, filter));
    }

    @NonNull
    @Override
    public QuickFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.b4, parent, false);
        return new QuickFilterAdapter.QuickFilterViewHolder(view);
    }

    class QuickFilterViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView label;

        ImageView icon;

        public QuickFilterViewHolder(View item) {
            super(item);
            container = item.findViewById(R.id.eb);
            label = item.findViewById(R.id.ed);
            icon = item.findViewById(R.id.ea);
        }
    }
}
