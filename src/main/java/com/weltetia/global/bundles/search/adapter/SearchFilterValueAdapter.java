/*
 * Shows up to three values of a SearchFilter as single-select chips. The chip whose index equals
 * the filter's selected order is highlighted with background w, colour u and bold text. Colours
 * and backgrounds are resolved once in the constructor and reused on every bind. setFilter
 * replaces the filter and the cached values array together. Each chip's tap goes to a
 * SingleSelectClickListener built with this adapter and that chip's position.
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
import com.weltetia.global.bundles.search.model.entity.SearchFilter;

public class SearchFilterValueAdapter extends RecyclerView.Adapter<SearchFilterValueAdapter.ValueViewHolder> {

    private Context context;
    SearchFilter filter;
    /**
     * Null whenever the filter or its value list is null, which getItemCount turns into zero rows.
     */
    private String[] values;
    /**
     * These colours stay zero, and the drawables null, when the adapter is built with a null
     * context. Binding also skips every row in that case.
     */
    private int selectedTextColor;
    private int normalTextColor;
    private Drawable selectedBackground;
    private Drawable normalBackground;
    OnValueClickListener listener;

    public SearchFilterValueAdapter(Context context, SearchFilter filter) {
        this.context = context;
        this.filter = filter;
        if (filter != null && filter.getValueList() != null) {
            values = filter.getValueList();
        } else {
            values = null;
        }
        if (context != null) {
            selectedTextColor = context.getResources().getColor(R.color.u);
            normalTextColor = context.getResources().getColor(R.color.d);
            selectedBackground = ContextCompat.getDrawable(context, R.drawable.w);
            normalBackground = ContextCompat.getDrawable(context, R.drawable.v);
        }
    }

    /**
     * Returns the cached array itself, possibly null.
     */
    public String[] getValues() {
        return values;
    }

    public void setListener(OnValueClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the data; the caller must notify the adapter so visible chips rebind.
     */
    public void setFilter(SearchFilter filter) {
        this.filter = filter;
        if (filter != null && filter.getValueList() != null) {
            values = filter.getValueList();
        } else {
            values = null;
        }
    }

    @Override
    public int getItemCount() {
        // At most three chips are shown: five values give 3 rows, two values give 2, and a null
        // array gives 0.
        return values == null ? 0 : Math.min(values.length, 3);
    }

    @Override
    public void onBindViewHolder(ValueViewHolder viewHolder, int position) {
        // A null entry or missing context leaves a recycled chip with its earlier text, style and
        // click handler.
        if (context != null && values != null && position < values.length && values[position] != null) {
            String value = values[position];
            viewHolder.valueText.setText(value);
            //设置自动调整文字大小
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder.valueText, 6, 13, 1, TypedValue.COMPLEX_UNIT_DIP);

            // Compares the selected order with the chip index, so a value outside the shown range,
            // such as -1, highlights no chip.
            if (filter != null && filter.getSelectedOrder() == position) {
                viewHolder.container.setBackgroundDrawable(selectedBackground);
                viewHolder.valueText.setTextColor(selectedTextColor);
                viewHolder.valueText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.container.setBackgroundDrawable(normalBackground);
                viewHolder.valueText.setTextColor(normalTextColor);
                viewHolder.valueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            //设置点击事件
            viewHolder.container.setOnClickListener(new SingleSelectClickListener(this, position));
        }
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.a, parent, false);
        return new ValueViewHolder(view);
    }

    /**
     * Caches value text aw and container av, the same ids the ConfiguredFilterAdapter holder
     * reads, found once per inflated view.
     */
    static class ValueViewHolder extends RecyclerView.ViewHolder {

        TextView valueText;
        LinearLayout container;

        public ValueViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.aw);
            container = itemView.findViewById(R.id.av);
        }
    }

    public interface OnValueClickListener {
        /**
         * Receives the new selected index (-1 when the click cleared it) and the clicked one.
         */
        void onValueClick(int selectedPosition, int clickedPosition);
    }

}
