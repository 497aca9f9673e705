/*
 * Backs a ListView of past search words. Row views are recycled through a HistoryViewHolder kept
 * in each view's tag, and each row is bound to a HistoryClickListener that reports its entry and
 * position to OnHistoryClickListener. The list and the listener are fixed at construction.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.common.entity.SearchHistory;
import com.weltetia.global.bundles.search.feature.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SearchHistory> histories;
    private OnHistoryClickListener listener;

    public SearchHistoryAdapter(Context ctx, List<SearchHistory> histories, OnHistoryClickListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.histories = histories;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes directly into the list, so position must lie within 0 to getCount()-1.
        return histories == null ? null : histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the
        // view's tag, so a reused row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p, null, false);
            holder = new HistoryViewHolder();
            holder.label = convertView.findViewById(R.id.fu);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        if (histories != null) {
            SearchHistory his = histories.get(position);
            // A new listener is made on every bind so that a reused row reports its current entry.
            holder.label.setOnClickListener(new HistoryClickListener(holder, listener, his, position));
            holder.label.setText(his.getShowWord());
        }
        return convertView;
    }

    class HistoryViewHolder {
        TextView label;
    }

    public interface OnHistoryClickListener {
        void onHistoryClicked(SearchHistory item, int position);

        void onClearAll();
    }

}
