/*
 * Displays a set of filter tags, each drawn as an image or as an image with a label depending on
 * the info's display style, and tracks which tags the user has chosen. setTagData replaces the tag
 * list and may report an exposure event. Tapping a tag's image toggles it in the selection (single
 * choice unless selectType is 2) and redraws every item. It then builds a result Intent from the
 * selection, posts it to ShowIntentRunnable after 500 ms, and reports a click event. The shared
 * selectionReset flag links loading, binding and clicking: while it is set, no tag is drawn
 * selected and the next setTagData empties the selection.
 */
package com.weltetia.global.bundles.search.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.TiledFilterTagsInfo;
import com.weltetia.global.bundles.search.model.entity.TiledFilterTagsInfo.TiledFilterTag;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿透力tag适配器
 */
public class TiledFilterAdapter extends RecyclerView.Adapter<TiledFilterAdapter.TagViewHolder> {

    private Context context;
    Activity activity;
    private List<TiledFilterTag> tags;
    /**
     * Chosen tags in tap order; order matters because launchResult looks only at the first entry
     * to decide which kind of result to build.
     */
    private ArrayList<TiledFilterTag> selectedTags;

    /**
     * While true, bindTag draws every tag unselected and setTagData clears selectedTags; any valid
     * tap sets it back to false.
     */
    public boolean selectionReset = false;

    private JDDisplayImageOptions imageOptions;

    private TiledFilterTagsInfo tagsInfo;

    private String searchWord;
    /**
     * Tag count as a string, rewritten each time getItemCount runs and sent as "catenum" by
     * reportTiledFilter.
     */
    private String categoryNum;

    /**
     * Used by launchResult to defer delivering the result.
     */
    private JDHandler handler = new JDHandler();

    public TiledFilterAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        selectedTags = new ArrayList<>();
        imageOptions = new JDDisplayImageOptions()
                .cacheInMemory(true)
                .cacheInMemory(true);
    }

    // 获取数量（getItemCount 添加变量记录数量）
    @Override
    public int getItemCount() {
        // Besides returning the size, this records it in categoryNum, so click reports carry the
        // count from the last time the list asked for it.
        int tagNum = 0;
        if (tags != null) {
            tagNum = tags.size();
        }
        categoryNum = String.valueOf(tagNum);
        return tagNum;
    }

    @Override
    public int getItemViewType(int position) {
        if (tagsInfo != null) {
            // Every position gets the same type, the info's displayStyle; onCreateViewHolder reads
            // tagsInfo directly to pick the layout.
            return tagsInfo.displayStyle;
        }
        return super.getItemViewType(position);
    }

    /**
     * Same count as getItemCount, but without touching categoryNum.
     */
    public int getTagCount(){
        if(tags != null){
            return tags.size();
        }else{
            return 0;
        }
    }

    /**
     * Null info or a null tag list leaves the adapter empty. The info is stored so later view
     * creation and selectType follow it. searchWord is saved only at the end, so the check below
     * compares against the previous word.
     */
    public void setTagData(TiledFilterTagsInfo tagsInfo, String searchWord) {
        // Without a pending reset the selection survives new data, and bindTag still marks new
        // tags that equal kept entries.
        if (selectionReset) {
            if (selectedTags != null) {
                selectedTags.clear();
            }
        }

        if (tags != null) {
            tags.clear();
        }
        if (tagsInfo != null && tagsInfo.tiledFilterTags != null) {
            tags.addAll(tagsInfo.tiledFilterTags);
        }
        this.tagsInfo = tagsInfo;
        notifyDataSetChanged();
        if (tagsInfo != null && tagsInfo.tiledFilterTags != null) {
            // Exposure is sent when the word is empty, differs from the last one, or a reset is
            // pending; loading "shoes" twice in a row without a reset reports only once.
            if (TextUtils.isEmpty(searchWord) || !searchWord.equals(this.searchWord) || selectionReset) {// 中间搜索词无变化，不上报埋点
                JDJSONObject jsonObject = new JDJSONObject();
                jsonObject.put("searchword", TextUtils.isEmpty(searchWord) ? "null" : searchWord);
                // catenum counts all tags, while "fileds" holds only tags that have both a field
                // and a value.
                jsonObject.put("catenum", String.valueOf(tagsInfo.tiledFilterTags.size()));
                if (tagsInfo.tiledFilterTags.size() > 0) {
                    JDJSONArray tagsArr = buildTagArray(tagsInfo.tiledFilterTags);
                    jsonObject.put("fileds", tagsArr);
                }
                SearchTracker.trackEvent(context, "Searchlist_TiledFilterExpo", jsonObject.toJSONString(), "null");
            }
        }
        this.searchWord = searchWord;
    }

    /**
     * Forgetting the word makes the next setTagData report exposure even for the same word; the
     * selection is not cleared.
     */
    public void clearTags() {
        searchWord = null;
        if (tags != null) {
            tags.clear();
            notifyDataSetChanged();
        }
    }

    // 定义ViewHolder
    public abstract class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemContainer;
        protected SimpleDraweeView imageView;
        protected SimpleDraweeView backgroundView;

        /**
         * findViews must run before the listener is set because subclasses fill imageView there;
         * only the image view takes taps.
         */
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);
            if (imageView != null) {
                imageView.setOnClickListener(this);
            }
        }

        /**
         * Subclasses supply their views, the left padding in pixels for items after the first, and
         * the drawable used when selected.
         */
        abstract public void findViews(@NonNull View itemView);

        abstract public int getItemSpacing();

        abstract public Drawable getItemBackground();

        private boolean isViewMissing(){
            return itemContainer == null || backgroundView == null || imageView == null;
        }

        /**
         * Returns early when the background, a view or the tag is missing, leaving a recycled
         * view's old padding and look. The first item gets no left padding; the others get
         * getItemSpacing.
         */
        public void bindTag(TiledFilterTag tiledFilterTag, int position) {
            Drawable drawable = getItemBackground();
            if (drawable == null || isViewMissing() || tiledFilterTag == null) {
                return;
            }

            if (position == 0) {
                // 如果是第一个，则不需要设置前置padding
                itemContainer.setPadding(0, 0, 0, 0);
            } else {
                itemContainer.setPadding(getItemSpacing(), 0, 0, 0);
            }
            // List.contains compares with the tag's equals, so an equal tag from a newer load also
            // shows as selected.
            if (selectedTags.contains(tiledFilterTag) && !selectionReset) {
                backgroundView.setBackgroundDrawable(drawable);
                backgroundView.setSelected(true);
            } else {
                backgroundView.setBackgroundResource(0);
                backgroundView.setSelected(false);
            }
        }

        public void onClick(View v) {
            if (isViewMissing()) {
                return;
            }
            // The bounds check ignores taps when the holder has no valid position or the index is
            // past the current list.
            int which = getAdapterPosition();
            if (tags != null && tags.size() > 0 && which >= 0 && which < tags.size()) {
                selectionReset = false;
                TiledFilterTag tag = tags.get(which);
                if (tag != null && selectedTags != null) {
                    // Tapping a selected tag removes it; an unselected tag is added, after
                    // clearing the others unless selectType is 2. With A chosen and B tapped, type
                    // 1 gives [B] and type 2 gives [A, B].
                    if (selectedTags.contains(tag)) {
                        selectedTags.remove(tag);
                    } else {
                        if (tagsInfo == null || tagsInfo.selectType != 2) {
                            selectedTags.clear();// 点击筛选项，先移除旧的
                        }
                        selectedTags.add(tag);
                    }
                    // Redraw first, then build the result and the report, both from the same
                    // updated selection.
                    notifyDataSetChanged();
                    launchResult();
                    reportTiledFilter();
                }
            }
        }
    }

    public class ImageTagViewHolder extends TagViewHolder {

        public ImageTagViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void findViews(@NonNull View itemView) {
            // The image layout has no label view, so only the image and the selection background
            // are bound.
            super.itemContainer = itemView.findViewById(R.id.dr);
            super.imageView = itemView.findViewById(R.id.dq);
            super.backgroundView = itemView.findViewById(R.id.dp);
        }

        @Override
        public int getItemSpacing() {
            // 10 dp in pixels between image items; text items use 16 dp.
            return DPIUtil.dip2px(10);
        }

        @Override
        public Drawable getItemBackground() {
            return ContextCompat.getDrawable(context, R.drawable.cv);
        }

        @Override
        public void bindTag(TiledFilterTag tiledFilterTag, int position) {
            // The image is loaded even if the base bind returned early.
            super.bindTag(tiledFilterTag, position);
            loadTagImage(this, tiledFilterTag);
        }
    }

    public class TextTagViewHolder extends TagViewHolder {
        public TextView labelView;

        public TextTagViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void findViews(@NonNull View itemView) {
            super.itemContainer = itemView.findViewById(R.id.dr);
            // If the layout has no label, setLabelTag leaves it alone.
            labelView = itemView.findViewById(R.id.ds);
            super.imageView = itemView.findViewById(R.id.dq);
            super.backgroundView = itemView.findViewById(R.id.dp);
        }

        @Override
        public int getItemSpacing() {
            return DPIUtil.dip2px(16);
        }

        @Override
        public Drawable getItemBackground() {
            return ContextCompat.getDrawable(context, R.drawable.cw);
        }

        @Override
        public void bindTag(TiledFilterTag tiledFilterTag, int position) {
            super.bindTag(tiledFilterTag, position);
            loadTagImage(this, tiledFilterTag);
            setLabelTag(this, tiledFilterTag);
        }
    }

    /**
     * With a URL, the image utility loads it using the shared options and a failure listener that
     * receives the adapter and holder. With no URL, a fixed background resource is set instead.
     */
    private void loadTagImage(TagViewHolder holder, TiledFilterTag tiledFilterTag) {
        if (holder.imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(tiledFilterTag.tiledTagImgUrl)) {
            JDImageUtils.displayImage(tiledFilterTag.tiledTagImgUrl, holder.imageView, imageOptions, new ImageLoadFailListener(this, holder));
        } else {
            holder.imageView.setBackgroundResource(R.drawable.cx);
        }
    }

    private void setLabelTag(TextTagViewHolder holder, TiledFilterTag tiledFilterTag) {
        if (holder.labelView != null) {
            // Visibility is set in both branches because a recycled holder may still be hidden
            // from an earlier tag.
            if (TextUtils.isEmpty(tiledFilterTag.tiledTagName)) {
                holder.labelView.setVisibility(View.GONE);
            } else {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(tiledFilterTag.tiledTagName);
            }
        }
    }

    // 根据选中的筛选项组装结果并延迟回传
    void launchResult() {
        // If the first selected tag's field is "cid3", only its "cid" and "filed" are sent.
        // Otherwise all selected tags merge into JSON keyed by field, with values for the same
        // field joined by "||": brand=a, brand=b and color=r give {"brand":"a||b","color":"r"}.
        // With nothing selected the Intent carries empty extras, so removing the last tag still
        // sends a result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (selectedTags != null && selectedTags.size() > 0) {
            TiledFilterTag filterTag = selectedTags.get(0);// 项目选择多个相同的filter，只取第一个
            if (filterTag != null && "cid3".equals(filterTag.filed)) {
                bundle.putString("cid", filterTag.tiledTagValue == null ? "" : filterTag.tiledTagValue);
                bundle.putString("filed", filterTag.filed == null ? "" : filterTag.filed);
            } else {
                try {
                    JDJSONObject tag = new JDJSONObject();
                    for (TiledFilterTag tiledFilterTag : selectedTags) {
                        if (tiledFilterTag != null) {
                            String existValue = tag.optString(tiledFilterTag.filed);
                            // A field seen earlier in the loop has its stored value extended with
                            // "||" and the new value.
                            if (!TextUtils.isEmpty(existValue)) {
                                existValue = existValue.concat("||" + tiledFilterTag.tiledTagValue);
                            } else {
                                existValue = tiledFilterTag.tiledTagValue;
                            }
                            tag.put(tiledFilterTag.filed, existValue);
                        }
                    }
                    bundle.putString("tiledData", JDJSON.toJSONString(tag));
                } catch (Exception e) {
                    // On any error while building, the key is kept with an empty string.
                    bundle.putString("tiledData", "");
                }
            }
        }
        intent.putExtras(bundle);
        // Delivery waits 500 ms on the handler; the runnable receives the adapter and the Intent.
        handler.postDelayed(new ShowIntentRunnable(this, intent), 500);
    }

    private void reportTiledFilter() {
        // Click event: the search word (literal "null" when empty), the count last recorded by
        // getItemCount, and the selected field/value pairs, with "fileds" omitted when nothing is
        // selected.
        JDJSONObject fildsObj = new JDJSONObject();
        fildsObj.put("searchword", TextUtils.isEmpty(searchWord) ? "null" : searchWord);
        fildsObj.put("catenum", TextUtils.isEmpty(categoryNum) ? "null" : categoryNum);
        if (selectedTags.size() > 0) {
            JDJSONArray tagsArr = buildTagArray(selectedTags);
            fildsObj.put("fileds", tagsArr);
        }
        SearchTracker.trackEvent(context, "Searchlist_TiledFilter", fildsObj.toJSONString(), "null");
    }

    /**
     * Produces one single-key object per tag, such as [{"brand":"a"},{"color":"r"}], skipping null
     * tags and tags with an empty field or value, so the array can be shorter than the list.
     */
    private JDJSONArray buildTagArray(List<TiledFilterTag> filterTagList) {
        JDJSONArray tagsArr = new JDJSONArray();
        if (filterTagList != null) {
            for (TiledFilterTag tag : filterTagList) {
                if (tag == null || TextUtils.isEmpty(tag.filed) || TextUtils.isEmpty(tag.tiledTagValue)) {
                    continue;
                }
                JDJSONObject tagObj = new JDJSONObject();
                tagObj.put(tag.filed, tag.tiledTagValue);
                tagsArr.add(tagObj);
            }
        }
        return tagsArr;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull TagViewHolder viewHolder, int position) {
        // The holder's current adapter position replaces the passed one, and binding is skipped
        // when it lies beyond the tag list.
        position = viewHolder.getAdapterPosition();
        Log.e("TAG","onBindViewHolder: " + selectedTags.size());
        if (tags != null && position < tags.size()) {
            viewHolder.bindTag(tags.get(position), position);
        }
    }

    // 创建ViewHolder
    @NonNull
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Style 2 gets the image layout and holder; style 1 and every other case, including no
        // info, get the text holder on the same layout.
        if (tagsInfo != null && tagsInfo.displayStyle == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.al, parent, false);
            return new ImageTagViewHolder(itemView);
        } else if (tagsInfo != null && tagsInfo.displayStyle == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.am, parent, false);
            return new TextTagViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.am, parent, false);
            return new TextTagViewHolder(itemView);
        }
    }
}
