/*
 * Lists the filter's categories in the container and marks the selected one. initList reads the
 * search keyword from the arguments. Only when a filter is present, it inflates the list layout
 * into the container, binds a CategoryAdapter over the filter's category list and sends item
 * clicks to CategoryItemClickListener, which reads keyword and activity back from this view.
 * getView reads row colours through activity, so setActivity must run before rows are drawn.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter.ProductFilterSecondPageFragment;
import com.weltetia.global.bundles.search.model.entity.Catelogy;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;

import java.util.List;

public class CategoryFilterView extends BaseFilterView {
    BaseActivity activity;
    /**
     * Kept for the click listener's tracking params; it is null when the arguments lack a
     * "keyword" entry.
     */
    String keyword;
    public CategoryFilterView(ProductFilterSecondPageFragment host, RelativeLayout container, SearchFilter filter) {
        super(host, container, filter);
    }

    public void initList(Bundle argument) {
        this.keyword = argument.getString("keyword");
        if (filter != null) {
            View view = ImageUtil.inflate(R.layout.l, this.container);
            ListView categoryList = view.findViewById(R.id.i);
            CategoryAdapter adapter = new CategoryAdapter(filter.getCategoryList());
            categoryList.setAdapter(adapter);
            categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    class CategoryAdapter extends BaseAdapter {
        private List<Catelogy> categories;

        public CategoryAdapter(List<Catelogy> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // A null category list counts as empty, so the list shows no rows.
            return this.categories == null ? 0 : this.categories.size();
        }

        @Override
        public Object getItem(int i) {
            return this.categories == null ? null : this.categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Catelogy catelogy = this.categories == null ? null : this.categories.get(i);
            CategoryFilterView.CategoryAdapter.CategoryViewHolder holder;
            // A new row is inflated and its views are cached in a holder on the row's tag, so
            // recycled rows skip the lookups.
            if (view == null) {
                view = ImageUtil.inflate(R.layout.k, null);
                holder = new CategoryAdapter.CategoryViewHolder();
                holder.nameView = view.findViewById(R.id.j);
                holder.checkView = view.findViewById(R.id.ad);
                view.setTag(holder);
            } else {
                // A recycled view without a holder is replaced by a fresh, unbound one
                if (!(view.getTag() instanceof CategoryAdapter.CategoryViewHolder)) {
                    return ImageUtil.inflate(R.layout.k, null);
                }
                holder = (CategoryAdapter.CategoryViewHolder) view.getTag();
            }
            if (catelogy != null) {
                holder.nameView.setText(catelogy.name);
                // A row is marked only when both its name equals filter.selectedItem and its
                // position equals filter.selectedPosition. If two rows share the name "Phones",
                // only the one at selectedPosition gets the check mark.
                if (catelogy.name.equals(filter.selectedItem) && i == filter.selectedPosition) {
                    holder.nameView.setTextColor(ResourcesCompat.getColor(CategoryFilterView.this.activity.getResources(), R.color.m, null));
                    holder.checkView.setVisibility(View.VISIBLE);
                } else {
                    // Both branches set colour and visibility, because a recycled row would
                    // otherwise keep the previous row's check mark.
                    holder.checkView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(ResourcesCompat.getColor(CategoryFilterView.this.activity.getResources(), R.color.h, null));
                }
            }
            return view;
        }

        class CategoryViewHolder {
            TextView nameView;
            ImageView checkView;
        }
    }
}
