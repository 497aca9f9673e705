/*
 * Supplies a list view with one text row per string. Each row view is inflated once, and its text
 * view is looked up once and cached in a holder stored as the view's tag.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.global.bundles.search.feature.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move along with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when there is none to recycle; its holder is attached
        // with setTag so recycled views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.b_, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.g5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }

}
