/*
 * Lays out tiled filter tags as selectable cards. Position 0 is a text-only entry backed by an
 * empty bean that setData inserts, and each later position shows a tag's name and image plus
 * either a status message or rows of small tag views. All holders read the adapter's shared
 * selectedPosition to pick their background and text color. A click on an unselected card updates
 * it, rebinds every row and then tells the listener. Tag rows are built by renderBottomTags and
 * renderMiddleTags through addTagViews, which sorts the configured items and adds views until a
 * width budget runs out.
 */
package com.weltetia.global.bundles.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.util.CompleteShowTextView;
import com.weltetia.global.bundles.search.view.CustomView.CenteredImageSpan;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TiledTagAdapter extends RecyclerView.Adapter<TiledTagAdapter.BaseTiledViewHolder>{

    private Context context;
    private List<ShopFilterTagsInfo.TiledFilterTagsBean> tags;
    /**
     * Starts at 0, so the leading text-only entry is selected until setSelectedPosition or a click
     * changes it; setData does not reset it.
     */
    private int selectedPosition = 0;
    /**
     * When true, every card is given the width (screen width - 30dp) / 2 during bind.
     */
    private boolean equalWidth;

    private OnTiledClickListener listener;

    public TiledTagAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    public interface OnTiledClickListener {
        void onTagClick(ShopFilterTagsInfo.TiledFilterTagsBean tag, int position);
    }

    public void setListener(OnTiledClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseTiledViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseTiledViewHolder holder;
        // viewType 1001, which getItemViewType returns only for position 0, gets the text layout;
        // every other type gets the detail layout.
        if (viewType != 1001) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.aw, parent, false);
            holder = new TiledTagAdapter.TiledDetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.av, parent, false);
            holder = new TiledTagAdapter.TiledTextViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTiledViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // the first item is the text-only entry, all others show tag details
        if (position == 0) {
            return 1001;
        }
        return 1002;
    }

    @Override
    public int getItemCount() {
        if (tags != null) {
            return tags.size();
        } else {
            return 0;
        }
    }

    /**
     * Null data leaves the list empty with a count of 0. A non-null list, even an empty one, gets
     * the extra leading bean, so for example 3 tags give a count of 4 and tag i sits at position i
     * + 1.
     */
    public void setData(List<ShopFilterTagsInfo.TiledFilterTagsBean> data) {
        tags.clear();
        if (data != null) {
            // empty entry backing the leading text-only item
            tags.add(new ShopFilterTagsInfo.TiledFilterTagsBean());
            tags.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Indices at or past the list size are ignored; unlike a click, this only redraws and does not
     * call the listener or onItemSelected.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (tags == null || selectedPosition >= tags.size()) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so the new value applies to rows as they are next bound.
     */
    public void setEqualWidth(boolean equalWidth) {
        this.equalWidth = equalWidth;
    }

    /**
     * Base holder that owns the clickable container and the shared selection logic; subclasses
     * find their views in bindViews and add their content in bind.
     */
    public abstract class BaseTiledViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout container;

        public BaseTiledViewHolder(@NonNull View itemView) {
            super(itemView);
            // bindViews runs from this constructor before any subclass field initializer. Subclass
            // fields set in bindViews must therefore not get initializers, or those would
            // overwrite the found views.
            bindViews(itemView);
        }

        public abstract void bindViews(@NonNull View itemView);

        public void bind(int position) {
            Drawable normalBg = ContextCompat.getDrawable(context, R.drawable.aa);
            // Only the card at selectedPosition gets drawable ae; every other card gets aa.
            Drawable bg = position == selectedPosition ? ContextCompat.getDrawable(context, R.drawable.ae) : normalBg;
            container.setBackgroundDrawable(bg);

            // The click handler captures the position of this bind, and a click on the card that
            // is already selected does nothing.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != position) {
                        // The selection is stored and all rows are rebound before onItemSelected
                        // and the listener run, so a listener that reads the adapter sees the new
                        // state. Both holders here implement onItemSelected as empty.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        onItemSelected(position);
                        if (listener != null) {
                            listener.onTagClick(tags.get(position), position);
                        }
                    }
                }
            });

            // Example: on a 1080px wide screen where 30dp is 90px, each card is (1080 - 90) / 2 =
            // 495px wide. When false, the width is not touched.
            if (equalWidth) {
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = (DPIUtil.getWidth() - DPIUtil.dip2px(30)) / 2;
                container.setLayoutParams(layoutParams);
            }
        }

        public abstract void onItemSelected(int position);
    }

    public class TiledTextViewHolder extends BaseTiledViewHolder {

        private TextView label;
        private int textColor;

        public TiledTextViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(@NonNull View itemView) {
            container = itemView.findViewById(R.id.dy);
            label = itemView.findViewById(R.id.dz);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Text color follows the same selectedPosition check as the background: p when
            // selected, c otherwise.
            if (position == selectedPosition) {
                textColor = ContextCompat.getColor(context, R.color.p);
            } else {
                textColor = ContextCompat.getColor(context, R.color.c);
            }
            label.setTextColor(textColor);
        }

        @Override
        public void onItemSelected(int position) {

        }
    }

    public class TiledDetailViewHolder extends BaseTiledViewHolder {

        private SimpleDraweeView image;
        public TextView title;
        public LinearLayout middleTagsLayout;
        private LinearLayout bottomTagsLayout;
        private LinearLayout statusMsgLayout;

        public TiledDetailViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(@NonNull View itemView) {
            container = itemView.findViewById(R.id.e3);
            title = itemView.findViewById(R.id.e4);
            middleTagsLayout = itemView.findViewById(R.id.e5);
            image = itemView.findViewById(R.id.dc);
            bottomTagsLayout = itemView.findViewById(R.id.bq);
            statusMsgLayout = itemView.findViewById(R.id.b0);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Position 0 never reaches this holder, so the empty leading bean is not rendered
            // here.
            ShopFilterTagsInfo.TiledFilterTagsBean tiledTag = tags.get(position);
            if (tiledTag != null) {
                try {

                    String tiledTagName = tiledTag.getTiledTagName();
                    // An empty name or image URL clears what a recycled view last showed in the
                    // title or image.
                    if (!TextUtils.isEmpty(tiledTagName)) {
                        title.setText(tiledTagName);
                    } else {
                        title.setText("");
                    }

                    String tiledTagImgUrl = tiledTag.getTiledTagImgUrl();
                    if (!TextUtils.isEmpty(tiledTagImgUrl)) {
                        JDImageUtils.displayImage(tiledTagImgUrl, image);
                    } else {
                        image.setImageURI((String) null);
                    }

                    String tiledTagStatus = tiledTag.getTiledTagStatus();
                    // Status "1" swaps the tag rows for the two-part status message; any other
                    // status, including null, renders the bottom and middle tag rows.
                    if ("1".equals(tiledTagStatus)) {
                        bottomTagsLayout.setVisibility(View.GONE);
                        statusMsgLayout.setVisibility(View.VISIBLE);
                        // The middle tags are not rendered on this branch; the row is emptied
                        // so a recycled view shows no other tag's middle tags.
                        middleTagsLayout.removeAllViews();
                        TextView leftMsg = statusMsgLayout.findViewById(R.id.fc);
                        TextView rightMsg = statusMsgLayout.findViewById(R.id.fd);
                        String tiledTagMsg = tiledTag.getTiledTagMsg();
                        if (!TextUtils.isEmpty(tiledTagMsg)) {
                            // message is split into two parts at the first '|'
                            if (tiledTagMsg.contains("|")) {
                                // Example: "A|B|C" gives left "A" and right "B|C", since only the
                                // first bar splits.
                                String left = tiledTagMsg.substring(0, tiledTagMsg.indexOf("|"));
                                String right = tiledTagMsg.substring(tiledTagMsg.indexOf("|") + 1);
                                leftMsg.setText(left);
                                rightMsg.setText(right);
                            } else {
                                // A message without a bar hides both rows.
                                bottomTagsLayout.setVisibility(View.GONE);
                                statusMsgLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        bottomTagsLayout.setVisibility(View.VISIBLE);
                        statusMsgLayout.setVisibility(View.GONE);

                        // The width budgets are half the screen less 20dp for the bottom row and
                        // less 60dp for the middle row; on a 1080px screen at 3px per dp that is
                        // 480px and 360px.
                        renderBottomTags(tiledTag, bottomTagsLayout, DPIUtil.getWidth() / 2 - DPIUtil.dip2px(20));

                        renderMiddleTags(tiledTag, middleTagsLayout, DPIUtil.getWidth() / 2 - DPIUtil.dip2px(60));
                    }

                } catch (Exception e) {
                    // Any exception from the steps above is printed and swallowed, and views
                    // changed before the failure keep their new state.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemSelected(int position) {

        }
    }

    /**
     * Hides the row first. Then it either returns with the row hidden when there is no tag config
     * or bottom list, or it hands the list to addTagViews, which decides visibility again.
     */
    protected void renderBottomTags(ShopFilterTagsInfo.TiledFilterTagsBean data, final LinearLayout llTags, int maxWidth) {
        com.weltetia.global.bundles.search.util2.SearchUtils.setInvisible(llTags);
        if (data.getTagConfig() == null || data
                .getTagConfig().getShopImgBottom() == null) {
            com.weltetia.global.bundles.search.util2.SearchUtils.setInvisible(llTags);
            // This early return skips addTagViews, so child views from an earlier bind stay in the
            // hidden row.
            return;
        }
        List<ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem> shopImgConfig = data
                .getTagConfig().getShopImgBottom();
        addTagViews(shopImgConfig, llTags, maxWidth);
    }

    /**
     * Same flow as renderBottomTags, but it reads the middle list of the tag config instead.
     */
    protected void renderMiddleTags(ShopFilterTagsInfo.TiledFilterTagsBean data,
                                    final LinearLayout llTags, int maxWidth) {
        com.weltetia.global.bundles.search.util2.SearchUtils.setInvisible(llTags);
        if (data.getTagConfig() == null || data
                .getTagConfig().getShopImgMiddle() == null) {
            com.weltetia.global.bundles.search.util2.SearchUtils.setInvisible(llTags);
            return;
        }
        List<ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem> shopImgConfig = data
                .getTagConfig().getShopImgMiddle();
        addTagViews(shopImgConfig, llTags, maxWidth);
    }

    /**
     * Rebuilds parent from configBeans. It clears the old views and hides the row when the list is
     * null or empty; otherwise it sorts the list and adds one styled text view per item until
     * maxWidth is reached. Each item's tagType picks the look, and an item of a known type that
     * lacks its text or bitmap is skipped.
     */
    private void addTagViews(List<ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem> configBeans, final LinearLayout parent, int maxWidth) {
        parent.removeAllViews();
        if (configBeans == null || configBeans.size() <= 0) {
            com.weltetia.global.bundles.search.util2.SearchUtils.setInvisible(parent);
            return;
        }

        // Collections.sort reorders the caller's list in place by ConfigItem's natural ordering,
        // so the bean's own list keeps the sorted order.
        Collections.sort(configBeans);
        com.weltetia.global.bundles.search.util2.SearchUtils.setVisible(parent);
        int totalWidth = 0;
        for (ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem item : configBeans) {
            TextView textView = new CompleteShowTextView(context);
            // setTextSize with one argument uses sp, so tags are 9sp text on a single centered
            // line with a 4dp right margin.
            textView.setTextSize(9);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.a0));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DPIUtil.dip2px(4);
            textView.setLayoutParams(params);

            textView.setBackgroundDrawable(null);
            String text = item.listModelTag;
            switch (item.tagType) {
                // plain text tag
                case 1:
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(text);
                        // The width is the measured text plus 13dp; for example, text measuring
                        // 40px at 3px per dp becomes 40 + 39 = 79px.
                        textView.setWidth((int) (textView.getPaint().measureText(textView.getText().toString()) + DPIUtil.dip2px(13)));
                        textView.setBackgroundResource(R.drawable.a4);
                    } else {
                        textView = null;
                    }
                    break;
                // image-only tag
                case 2:
                    // For image-only tags, the listModelTag value is the key passed to
                    // UnIconConfigHelper.getBitmap, and a missing bitmap means the tag is skipped.
                    Bitmap bm = UnIconConfigHelper.getBitmap(text);
                    if (bm != null) {
                        textView.setBackgroundDrawable(new BitmapDrawable(bm));
                        com.weltetia.global.bundles.search.util2.SearchUtils.resizeByBitmap(textView, bm);
                    } else {
                        textView = null;
                    }
                    break;
                // text on a background image
                case 3:
                    if (!TextUtils.isEmpty(text)) {
                        bm = UnIconConfigHelper.getBitmap(item.bgImg);
                        if (bm != null) {
                            textView.setText(text);
                            Drawable drawable;
                            // A bitmap that carries a nine-patch chunk is drawn stretchable with
                            // no padding taken from the chunk; a plain bitmap is used as it is and
                            // the view is resized to it.
                            if (bm.getNinePatchChunk() != null && bm.getNinePatchChunk().length > 0) {
                                drawable = new NinePatchDrawable(context.getResources(), bm,
                                        bm.getNinePatchChunk(), new Rect(0, 0, 0, 0), null);
                            } else {
                                drawable = new BitmapDrawable(bm);
                                com.weltetia.global.bundles.search.util2.SearchUtils.resizeByBitmap(textView, bm);
                            }
                            int padding = DPIUtil.dip2px(5);
                            textView.setPadding(padding, 0, padding, 0);
                            textView.setBackgroundDrawable(drawable);
                        } else if (!TextUtils.isEmpty(item.tagId)) {
                            textView.setText(text);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.cl);
                            int padding = DPIUtil.dip2px(5);
                            textView.setPadding(padding, 0, padding, 0);
                            textView.setBackgroundDrawable(drawable);
                        }
                    } else {
                        textView = null;
                    }
                    break;
                // icon followed by text
                case 4:
                    if (!TextUtils.isEmpty(text)) {
                        SpannableStringBuilder colorStringBuilder = new SpannableStringBuilder();
                        // Icon tags get a 14dp right margin and color j instead of the defaults
                        // set above.
                        params.rightMargin = DPIUtil.dip2px(14);
                        textView.setLayoutParams(params);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.j));
                        colorStringBuilder.append(" " + text);
                        Bitmap bitmap = UnIconConfigHelper.getBitmap(item.bigImgModelTag);
                        if (null != bitmap) {
                            CenteredImageSpan colorSpanImage = new CenteredImageSpan(context, bitmap);
                            // The image span replaces the leading space added above, and the space
                            // inserted at index 1 separates the icon from the text, so " text"
                            // becomes icon, space, text.
                            colorStringBuilder.setSpan(colorSpanImage, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            colorStringBuilder.insert(1, " ");
                            textView.setText(colorStringBuilder);
                        } else {
                            // Without the icon bitmap, only the bare text is shown.
                            textView.setText(text);
                        }
                    } else {
                        textView = null;
                    }
                    break;
            }
            // Skipped items leave totalWidth unchanged, so later tags can still fit.
            if (textView == null) {
                continue;
            }

            // The 4dp added per tag in the check below matches the default right margin.
            int width = com.weltetia.global.bundles.search.util2.SearchUtils.measureWidth(textView);
            // Once a tag is placed, the first one that does not fit ends the loop. Only the first
            // tag is added even if it overflows. For example, with maxWidth 300 and tags of 200
            // plus 12: the first totals 212, and the second, which would reach 424, stops the loop.
            if (totalWidth + width + DPIUtil.dip2px(4) > maxWidth) {
                if (parent.getChildCount() > 0) {
                    return;
                } else {
                    totalWidth += (width + DPIUtil.dip2px(4));
                    parent.addView(textView);
                }
            } else {
                totalWidth += (width + DPIUtil.dip2px(4));
                parent.addView(textView);
            }
        }
    }
}
