/*
 * Shows the price ranges of a FilterPriceEntity as rows, highlighting only the row whose index
 * equals filter.selectPosition. Colors and backgrounds are resolved once in the constructor. Each
 * bind sets the text, auto-size, style and a PriceFilterClickListener. The adapter never changes
 * selectPosition itself: the click listener only reports to OnPriceSelectListener, so the caller
 * must update the filter and rebind for the highlight to move.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.FilterPriceEntity;

public class PriceFilterAdapter extends RecyclerView.Adapter<PriceFilterAdapter.PriceFilterViewHolder> {

    private Context context;

    public PriceFilterAdapter(Context context, FilterPriceEntity filter) {
        this.context = context;
        this.filter = filter;
        // Without a context, the colors stay 0 and the backgrounds null; binding is skipped anyway
        // when context is null.
        if(context != null) {
            selectedTextColor = context.getResources().getColor(R.color.u);
            normalTextColor = this.context.getResources().getColor(R.color.d);

            // One Drawable instance of each kind is set on every row that uses it.
            selectedBackground = ContextCompat.getDrawable(this.context, R.drawable.w);
            normalBackground = ContextCompat.getDrawable(this.context, R.drawable.v);
        }
    }

    /**
     * Package-private so PriceFilterClickListener can read selectPosition and value.
     */
    FilterPriceEntity filter;

    /**
     * Package-private; PriceFilterClickListener calls it on each tap.
     */
    OnPriceSelectListener listener;

    private int selectedTextColor;
    private int normalTextColor;

    private Drawable selectedBackground;
    private Drawable normalBackground;

    /**
     * selected is -1 when the tapped row was already selected. Otherwise it equals
     * clickedPosition.
     */
    public interface OnPriceSelectListener {
        void onPriceSelected(int selected, int clickedPosition);
    }

    public void setListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows when either the filter or its value list is null.
        if (filter != null) {
            if (filter.value != null) {
                return filter.value.size();
            }
        }
        return 0;
    }

    @Override
    public PriceFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.a, parent, false);
        return new PriceFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriceFilterViewHolder holder, int position) {

        if (context != null && filter != null) {
            if(filter.value != null) {
                if(position < filter.value.size() && filter.value.get(position) != null) {
                    String price = filter.value.get(position);
                    holder.title.setText(price);
                    // Shrinks the title uniformly from 13 down to 6 in steps of 1 so that long
                    // price ranges fit. The unit is TypedValue.COMPLEX_UNIT_DIP.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title, 6, 13, 1, TypedValue.COMPLEX_UNIT_DIP);

                    // A selectPosition outside 0 to size-1 matches no row, so every row gets the
                    // normal style.
                    if (filter != null && filter.selectPosition == position) {
                        holder.container.setBackgroundDrawable(selectedBackground);
                        holder.title.setTextColor(selectedTextColor);
                        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        holder.container.setBackgroundDrawable(normalBackground);
                        holder.title.setTextColor(normalTextColor);
                        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    // A new listener is made on every bind so that a recycled row reports its
                    // current position.
                    holder.container.setOnClickListener(new PriceFilterClickListener(this, position));
                }
            }


        }
    }

    /**
     * Caches the price text and the container whose background marks selection.
     */
    static class PriceFilterViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout container;

        public PriceFilterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.aw);
            container = itemView.findViewById(R.id.av);
        }
    }

}
