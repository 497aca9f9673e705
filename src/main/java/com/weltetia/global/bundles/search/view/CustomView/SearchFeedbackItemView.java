/*
 * Feedback option row that inflates its own layout and holds an icon, a label, a title and a
 * selected flag. Clicks on the row go to a FeedbackItemClickListener bound to this view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;

public class SearchFeedbackItemView extends ConstraintLayout {
    ImageView icon;
    TextView label;
    private String title;
    /**
     * Starts false and is never set within this class, so isItemSelected reports whatever other
     * code in the package writes here.
     */
    boolean selected = false;
    FeedbackItemListener listener;

    public SearchFeedbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attach set to true, so it becomes this view's children and
        // the findViewById calls below can find the icon and the label.
        ImageUtil.inflate(getContext(), R.layout.j, this, true);
        this.icon = findViewById(R.id.al);
        this.label = findViewById(R.id.ft);
        setOnClickListener(new FeedbackItemClickListener(this));
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isItemSelected() {
        return this.selected;
    }

    /**
     * Keeps the title and the label text in step.
     */
    public void setTitle(String title) {
        this.title = title;
        this.label.setText(title);
    }

    public void setListener(FeedbackItemListener callback) {
        this.listener = callback;
    }

    /**
     * Callback for selection changes of the row; this view only stores it.
     */
    public interface FeedbackItemListener {
        void onStateChange();
    }
}
