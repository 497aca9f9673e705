/*
 * Shows a list of attach entries in a RecyclerView, each row with an icon, an optional promo
 * image, a title and a divider. onCreateViewHolder inflates a row, and its holder looks up the
 * child views once. onBindViewHolder fills those views according to the entry's attachType and
 * attaches an AttachInfoClickListener, which hands the entry and its position back through the
 * listener field. The list and the listener are given at construction and are not replaced
 * afterwards.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;

import java.util.List;

public class AttachInfoAdapter extends RecyclerView.Adapter<AttachInfoAdapter.AttachInfoViewHolder> {

    private final LayoutInflater inflater;
    private List<AttachInfoList> items;
    /**
     * Package-private so AttachInfoClickListener can read it at click time; when it is null, taps
     * do nothing.
     */
    OnAttachClickListener listener;

    public AttachInfoAdapter(Context context, List<AttachInfoList> items, OnAttachClickListener listener) {
        this.items = items;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(AttachInfoViewHolder holder, int position) {
        // Guards against a null list, an out-of-range position and a null entry; in those cases
        // the row's views are left exactly as they were last bound.
        if (items != null && position < items.size()) {
            if (items.get(position) != null) {
                AttachInfoList item = items.get(position);

                // A new listener is made on every bind so that a recycled row reports its current
                // entry and position, not those it held before.
                holder.container.setOnClickListener(new AttachInfoClickListener(this, item, position));
                String attachType = item.attachType;
                // Type "0" always shows the icon view, even when titleIcon is empty; in that case
                // no image is loaded into it.
                if (TextUtils.equals(attachType, "0")) {

                    holder.icon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.titleIcon)) {
                        JDImageUtils.displayImage(item.titleIcon, holder.icon);
                    }
                    holder.title.setText(item.title);
                    holder.promIcon.setVisibility(View.GONE);

                } else if (TextUtils.equals(attachType, "3")) {

                    if (!TextUtils.isEmpty(item.titleIcon)) {
                        JDImageUtils.displayImage(item.titleIcon, holder.icon);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.promPic)) {
                        JDImageUtils.displayImage(item.promPic, holder.promIcon);
                        holder.promIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.promIcon.setVisibility(View.GONE);
                    }

                    holder.title.setText(item.title);

                } else if (TextUtils.equals(attachType, "6")) {

                    // Type "6" hides both icons and shows searchQuery in place of the title.
                    holder.icon.setVisibility(View.GONE);
                    holder.promIcon.setVisibility(View.GONE);
                    holder.title.setText(item.searchQuery);
                }

                // Any attachType other than "0", "3" and "6" skips all three branches and leaves
                // the icons and title unchanged. The last row swaps the regular divider for
                // lastDivider: with 4 items, position 3 shows lastDivider and positions 0 to 2
                // show divider. INVISIBLE keeps each divider's space, so row heights stay equal.
                if (position == items.size() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                    holder.lastDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.lastDivider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Receives the tapped entry together with the position it had when the row was bound.
     */
    public interface OnAttachClickListener {
        void onAttachClicked(AttachInfoList attachInfoList, int position);
    }

    @Override
    public AttachInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.w, parent, false);
        return new AttachInfoViewHolder(view);
    }

    /**
     * Holds the row's views, each looked up once when the row is inflated.
     */
    public static class AttachInfoViewHolder extends RecyclerView.ViewHolder {
        View container, divider, lastDivider;
        ImageView icon;
        TextView title;

        ImageView promIcon;

        public AttachInfoViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.gb);
            title = view.findViewById(R.id.fu);
            divider = view.findViewById(R.id.r);
            lastDivider = view.findViewById(R.id.s);
            icon = view.findViewById(R.id.ah);
            promIcon = view.findViewById(R.id.ai);
        }
    }
}
