/*
 * Shows the brand values of a SearchFilter as toggleable rows, several of which may be selected at
 * once. The selection lives in the filter as a list of selected positions, and onBindViewHolder
 * styles each row by whether its position is in that list. OrderToggleClickListener adds or
 * removes a position, writes the list back to the filter and then tells listener. setFilter swaps
 * the data and redraws every row.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;

import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandViewHolder> {

    private Context context;

    public BrandFilterAdapter(Context context, SearchFilter filter) {
        this.context = context;
        this.filter = filter;

        // With no filter or no filterBrand, brands is null and the list shows zero rows.
        if (filter != null && filter.filterBrand != null) {
            brands = filter.filterBrand.value;
        } else {
            brands = null;
        }

        // Without a context, the colors and background ids stay 0; onBindViewHolder also skips
        // every row when context is null.
        if(context != null) {
            selectedTextColor = ContextCompat.getColor(context, R.color.u);
            normalTextColor = ContextCompat.getColor(this.context, R.color.d);

            selectedBackground = R.drawable.w;
            normalBackground = R.drawable.v;
        }
    }

    /**
     * Package-private so OrderToggleClickListener can read and update the selection through it.
     */
    SearchFilter filter;

    OnBrandSelectListener listener;

    private int selectedTextColor;
    private int normalTextColor;

    private List<String> brands;

    private int selectedBackground;
    private int normalBackground;

    /**
     * Receives the toggled position only; whether it was added or removed must be read from the
     * filter's selected orders.
     */
    public interface OnBrandSelectListener {
        void onBrandSelected(int selected);
    }

    public void setListener(OnBrandSelectListener listener) {
        this.listener = listener;
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter;
        if (filter != null && filter.filterBrand != null) {
            brands = filter.filterBrand.value;
        } else {
            brands = null;
        }
        // Every row is rebound because both the count and the selection may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.b, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {

        if (context != null && brands != null) {

            if(position < brands.size() && brands.get(position) != null) {
                String brand = brands.get(position);
                holder.title.setText(brand);

                // The list holds Integer positions, and contains(position) autoboxes the int, so a
                // list [0, 2] highlights rows 0 and 2.
                List selectOrders = filter.getSelectedOrders();
                if (filter != null && selectOrders != null && selectOrders.contains(position)) {
                    holder.container.setBackgroundResource(selectedBackground);
                    holder.title.setTextColor(selectedTextColor);
                    holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.container.setBackgroundResource(normalBackground);
                    holder.title.setTextColor(normalTextColor);
                    holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // The same list instance is handed to the click listener, so a toggle edits it in
                // place before it is written back to the filter.
                holder.container.setOnClickListener(new OrderToggleClickListener(this, selectOrders, position));
            }
        }
    }

    /**
     * Caches the text view and the container whose background marks selection.
     */
    static class BrandViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout container;

        public BrandViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.aw);
            container = itemView.findViewById(R.id.av);
        }
    }

}
