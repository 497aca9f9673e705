/*
 * Shows a fixed list of three composite options in a RecyclerView, built in the constructor from
 * string resources with the first one checked and selected. Selection lives in two places that
 * must agree: each entity's isChecked flag and the package-private selectedPosition.
 * CompositeClickListener updates both on a click and then asks for a full rebind. During that
 * rebind onBindViewHolder styles the selected row in bold with its indicator shown and clears
 * isChecked on every other row it binds, so the old choice becomes unchecked.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.CompositeListEntity;

import java.util.ArrayList;
import java.util.List;

public class CompositeListAdapter extends RecyclerView.Adapter<CompositeListAdapter.CompositeViewHolder> {

    private Context context;
    private List<CompositeListEntity> items;

    /**
     * Index of the highlighted row; it starts at 0 to match the entity created checked in the
     * constructor and is written by CompositeClickListener.
     */
    int selectedPosition;
    OnCompositeSelectedListener listener;

    public interface OnCompositeSelectedListener {
        void onCompositeSelected(CompositeListEntity listEntity, int position);
    }

    public CompositeListAdapter(Context context, OnCompositeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedPosition = 0;
        // The field has no initializer, so this branch runs on every construction and the list
        // always starts with the same three entries.
        if (this.items == null) {
            this.items = new ArrayList<>();
            CompositeListEntity integrated = new CompositeListEntity();
            integrated.CompositeName = context.getString(R.string.bd);
            integrated.isChecked = true;
            this.items.add(integrated);

            CompositeListEntity recommended = new CompositeListEntity();
            recommended.CompositeName = context.getString(R.string.be);
            recommended.isChecked = false;
            this.items.add(recommended);

            CompositeListEntity prices = new CompositeListEntity();
            prices.CompositeName = context.getString(R.string.bi);
            prices.isChecked = false;
            this.items.add(prices);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CompositeListAdapter.CompositeViewHolder holder, int position) {
        if (items == null || items.size() <= 0) {
            return;
        }
        CompositeListEntity compositeListEntity = items.get(position);
        // A null entity or an empty name returns before any view is touched, leaving a recycled
        // holder with its previous text and listener.
        if (compositeListEntity == null || TextUtils.isEmpty(compositeListEntity.CompositeName)) {
            return;
        }
        if (holder == null) {
            return;
        }

        holder.label.setText(compositeListEntity.CompositeName);
        holder.container.setSelected(compositeListEntity.isChecked);
        // A new listener is attached on each bind so that it captures the current entity and
        // position.
        holder.container.setOnClickListener(new CompositeClickListener(this, compositeListEntity, position));

        // Example: with row 0 selected, a click on row 2 sets selectedPosition to 2 and checks
        // entity 2; rebinding row 0 then takes the else branch and clears its isChecked.
        if (position == selectedPosition) {
            if (compositeListEntity.isChecked) {
                holder.container.setSelected(true);
                holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.container.setSelected(false);
                holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.indicator.setVisibility(View.GONE);
            }
        } else {
            holder.container.setSelected(false);
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.indicator.setVisibility(View.GONE);
            compositeListEntity.isChecked = false;
        }
    }

    @NonNull
    @Override
    public CompositeListAdapter.CompositeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.f, parent, false);
        return new CompositeViewHolder(view);
    }

    class CompositeViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView indicator;
        TextView label;

        public CompositeViewHolder(View item) {
            super(item);
            container = item.findViewById(R.id.dk);
            indicator = item.findViewById(R.id.dl);
            label = item.findViewById(R.id.eq);
        }
    }
}
