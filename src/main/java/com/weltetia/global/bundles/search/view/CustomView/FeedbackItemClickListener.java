/*
 * Toggles a feedback item on each click. It mirrors the new state in the view's selected flag, in
 * the icon (bi when selected, bj otherwise) and in the label colour, then tells the item's
 * listener that the state changed.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.graphics.Color;
import android.view.View;

import com.weltetia.global.bundles.search.feature.R;

class FeedbackItemClickListener implements View.OnClickListener {
    final SearchFeedbackItemView itemView;

    FeedbackItemClickListener(SearchFeedbackItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // The flag flips first so that every later step reads the new state.
        itemView.selected = !itemView.selected;
        itemView.setSelected(itemView.selected);
        if (itemView.icon != null) {
            itemView.icon.setImageResource(itemView.selected ? R.drawable.bi : R.drawable.bj);
        }
        if (itemView.label != null) {
            itemView.label.setTextColor(itemView.selected ? Color.parseColor("#fa2c19") : Color.parseColor("#1a1a1a"));
        }
        if (itemView.listener != null) {
            itemView.listener.onStateChange();
        }
    }
}
