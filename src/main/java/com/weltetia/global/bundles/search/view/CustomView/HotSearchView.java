/*
 * Builds a block of hot-search tags: bindHotwords turns a HotwordList into tag views through
 * createTagView, packs them into the inflated flowLayout, then walks the children to attach click
 * listeners that carry each tag's position. While packing it keeps a running row width against
 * DPIUtil.getWidth(). At the start of each row that has an activity entry, it puts that activity
 * tag ahead of the words, and pads the previous row with an empty spacer so the activity tag opens
 * a new line. Each tag carries a TagInfo as its view tag, which is how the click pass tells words,
 * activities and spacers apart.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordInfo;
import com.weltetia.global.bundles.search.model.entity.Search.HotwordList;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class HotSearchView extends RelativeLayout {
    private Context context;
    private FlowLayout flowLayout;
    private TextView titleView;

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inflated view has no parent here; addView below attaches it at full width, and the
        // flowLayout and title found in it serve every later bind.
        View view = ImageUtil.inflate(R.layout.u, null);
        flowLayout = view.findViewById(R.id.ab);
        titleView = view.findViewById(R.id.ac);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void bindHotwords(HotwordList hotwordList, HotWordClickListener listener) {
        // Hides the whole view when there is nothing to bind into or nothing to bind.
        if (flowLayout == null || hotwordList == null) {
            setVisibility(GONE);
            return;
        }
        List<HotwordList.ActivityEntity> activityEntityList = hotwordList.activity;
        List<HotwordInfo> wordInfos = hotwordList.wordList;

        //行号
        int rownum = 0;
        //行宽
        int lineWidth = 0;
        //上一个view
        View preChildView = null;

        // Tags are appended to whatever flowLayout already holds; nothing is removed first. A null
        // wordList skips the loop and ends with the view hidden.
        for (int i = 0; wordInfos != null && i < wordInfos.size(); i++) {
            // A row starts on the first word and after any word that pushed lineWidth past the
            // width; that word is preChildView, so it is taken out and re-added after this row's
            // activity tag.
            if (rownum == 0 || lineWidth > DPIUtil.getWidth()) {
                if (preChildView != null) {
                    if (preChildView.getParent() != null) {
                        ((ViewGroup) preChildView.getParent()).removeView(preChildView);
                    }
                }

                View activityChildview = null;
                // The activity entry at index rownum belongs to row rownum, so rows beyond the
                // activity list get only words.
                if (activityEntityList != null && activityEntityList.size() >= (rownum + 1)) {
                    if (rownum > 0) {
                        //先添加一个空的view来占位
                        int blankWidth = DPIUtil.getWidth() - (lineWidth - SearchUtils.measureWidth(preChildView) - DPIUtil.dip2px(10.5f));
                        View blank = createTagView("", 0, "", blankWidth);
                        flowLayout.addView(blank);
                    }

                    activityChildview = createTagView(activityEntityList.get(rownum).hotWord, 2, activityEntityList.get(rownum).activityId, 0);
                    flowLayout.addView(activityChildview);
                }
                //把上一个view再添加进来
                if (preChildView != null) {
                    flowLayout.addView(preChildView);
                }

                //行号加1
                rownum++;
                //重新设置lineWidth
                View[] tmpChild = new View[]{activityChildview, preChildView};
                // The new row starts with the activity tag and the carried-over word, plus one
                // 10.5 dp margin.
                lineWidth = 0;
                for (int j = 0; j < tmpChild.length; j++) {
                    lineWidth += SearchUtils.measureWidth(tmpChild[j]);
                }
                lineWidth = lineWidth + DPIUtil.dip2px(10.5f);
            }

            preChildView = createTagView(wordInfos.get(i).value, 1, "", 0);
            flowLayout.addView(preChildView);
            int wordwidth = SearchUtils.measureWidth(preChildView);
            // Each word adds its measured width plus the 10.5 dp left margin that createTagView
            // gives it.
            lineWidth = lineWidth + DPIUtil.dip2px(10.5f) + wordwidth;
        }

        if (flowLayout != null && flowLayout.getChildCount() > 0) {
            int blank = 0;
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                View view = flowLayout.getChildAt(i);
                // blank counts the spacers and other non-tag children seen so far, so position
                // numbers only word and activity tags, in child order.
                int position = i - blank;

                if (view.getTag() instanceof TagInfo) {
                    TagInfo tagInfo = (TagInfo) view.getTag();
                    switch (tagInfo.type) {
                        case 0:
                            blank++;
                            break;
                        case 1:
                            HotSearchWordClickListener wordListener = new HotSearchWordClickListener(this, listener, position, tagInfo);
                            view.setOnClickListener(wordListener);
                            break;

                        case 2:
                            HotSearchActivityClickListener activityListener = new HotSearchActivityClickListener(this, listener, position, tagInfo);
                            view.setOnClickListener(activityListener);
                            break;
                    }
                } else {
                    // FlowLayout's own "more" button (child 0) is not a tag either.
                    blank++;
                }
            }
        }

        // A list with activity entries but no words still hides the view. Showing the title here
        // overrides a GONE set by setTitle with an empty title, so setTitle has to come after this
        // call to keep the title hidden.
        if (hotwordList.wordList != null && hotwordList.wordList.size() > 0) {
            titleView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }


    /**
     * Type 0 makes a spacer of the given width with no text or background, type 1 a word, and type
     * 2 an activity tag with an icon before the text. Other types keep plain text with wrap-size
     * params. The type and activityId go into the TagInfo tag that bindHotwords reads.
     */
    public View createTagView(String value, int type, String activityId, int width) {
        TextView textView = null;
        RelativeLayout.LayoutParams layoutParams = null;
        View itemView = LayoutInflater.from(context).inflate(R.layout.c, null, false);
        textView = itemView.findViewById(R.id.g4);

        textView.setText(value);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (type) {
            case 0:
                textView.setBackgroundResource(0);
                textView.setText("");
                layoutParams.width = width;
                break;

            case 1:
                textView.setTextColor(ContextCompat.getColor(context, R.color.d));
                textView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.a2));
                layoutParams.leftMargin = DPIUtil.dip2px(10.5f);
                layoutParams.topMargin = DPIUtil.dip2px(9.5f);
                textView.setPadding(DPIUtil.dip2px(9.5f), DPIUtil.dip2px(6f), DPIUtil.dip2px(10.5f), DPIUtil.dip2px(6f));

                break;
            case 2:
                layoutParams.leftMargin = DPIUtil.dip2px(10.5f);
                layoutParams.topMargin = DPIUtil.dip2px(9.5f);
                textView.setPadding(DPIUtil.dip2px(9.5f), DPIUtil.dip2px(-3.5f), DPIUtil.dip2px(10.5f), DPIUtil.dip2px(6.5f));
                Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.bq)).getBitmap();
                if (bitmap != null) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // The leading space is the slot the icon span covers; inserting two spaces at
                    // index 1 falls after the span's end, so the span stays on the icon and the
                    // spaces separate it from the word.
                    builder.append(" " + value);
                    builder.setSpan(new CenteredImageSpan(context, bitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.insert(1, "  ");
                    textView.setText(builder);
                }


                break;
        }

        textView.setLayoutParams(layoutParams);
        TagInfo tagInfo = new TagInfo();
        tagInfo.keyword = value;
        tagInfo.activityId = activityId;
        tagInfo.type = type;
        textView.setTag(tagInfo);

        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }

        return textView;
    }


    /**
     * An empty or null title hides the title view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Attached as the view tag of each tag view; type is 0 for a spacer, 1 for a word and 2 for an
     * activity, matching createTagView.
     */
    public class TagInfo {
        public int type = 0;
        public String keyword;
        public String activityId;
    }

    /**
     * position counts only word and activity tags, in bindHotwords order; onActivityClick also
     * gets the activity id.
     */
    public interface HotWordClickListener {
        void onWordClick(int position, String keyword);

        void onActivityClick(int position, String keyword, String activityId);
    }
}
