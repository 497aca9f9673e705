/*
 * Lists feedback choices as item views in a vertical container and reads back which ones are
 * selected. populate replaces all items and wires each item's state change to the
 * FeedbackListener. getSelectedValues and hasSelection scan the same items list, so they reflect
 * the last populate.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFeedbackContentView extends FrameLayout {

    private LinearLayout itemContainer;
    /**
     * populate keeps this list in step with the container's children.
     */
    private List<SearchFeedbackItemView> items;
    FeedbackListener listener;


    public SearchFeedbackContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ImageUtil.inflate(getContext(), R.layout.i, this, true);
        itemContainer = findViewById(R.id.bo);
        items = new ArrayList<>();
    }

    public String getSelectedValues() {
        StringBuilder value = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (SearchFeedbackItemView item : items) {
                if (item.isItemSelected()) {
                    // Each selected title gets a leading comma, and the first comma is dropped
                    // afterwards. Selected "A" and "B" give ",A,B", which is returned as "A,B".
                    // With nothing selected the result is an empty string.
                    value.append(",");
                    value.append(item.getTitle());
                }
            }
        }
        //删除多余","
        return value.toString().replaceFirst(",", "");
    }

    public boolean hasSelection() {
        if (items != null && items.size() > 0) {
            for (SearchFeedbackItemView item : items) {
                if (item.isItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void populate(List<String> feedbackContents) {
        if (itemContainer == null) {
            return;
        }
        // Old items are removed first, so a null or empty list leaves no choices.
        itemContainer.removeAllViews();
        items.clear();

        if (feedbackContents != null && feedbackContents.size() > 0) {
            // One LayoutParams with an 8dp top margin is shared by every item.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DPIUtil.dip2px(8);
            for (String feedbackContentTitle : feedbackContents) {
                SearchFeedbackItemView item = new SearchFeedbackItemView(getContext(), null);
                item.setTitle(feedbackContentTitle);
                item.setListener(new SearchFeedbackItemView.FeedbackItemListener() {
                    @Override
                    public void onStateChange() {
                        // Any item's state change reports to onConfirm. The field is read on each
                        // change, so the listener set at that moment is the one used.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
                itemContainer.addView(item, params);
                items.add(item);
            }
        }
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {
        void onConfirm();
    }
}
