/*
 * Shows a rating as five progress bars followed by a review count in parentheses. The constructor
 * inflates the bar row once, without attaching it, and keeps it. Each setWareInfo call clears all
 * children, then adds that row back along with a fresh count label. When the count is zero it
 * hides the whole view instead.
 */
package com.weltetia.global.bundles.search.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GoodLayout extends LinearLayout {
    /**
     * Bars are kept in display order, and setWareInfo fills them by index, so index 0 is the first
     * star.
     */
    private List<ProgressBar> progressBars;
    private Context context;
    private LinearLayout container;

    public GoodLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBars = new ArrayList<>();
        this.context = context;
        View view = ImageUtil.inflate(context, R.layout.b2,null);
        container = (LinearLayout) view;
        ProgressBar starBar1 = view.findViewById(R.id.cz);
        ProgressBar starBar2 = view.findViewById(R.id.d0);
        ProgressBar starBar3 = view.findViewById(R.id.d1);
        ProgressBar starBar4 = view.findViewById(R.id.d2);
        ProgressBar starBar5 = view.findViewById(R.id.d3);

        progressBars.add(starBar1);
        progressBars.add(starBar2);
        progressBars.add(starBar3);
        progressBars.add(starBar4);
        progressBars.add(starBar5);
    }

    public void setWareInfo(WareInfoBean wareInfo, boolean bigImageMode) {
        float star = wareInfo.starLevel;
        int totalCount = wareInfo.totalCount;
        // Runs before the zero check, so a hidden view also holds no children.
        removeAllViews();
        if (totalCount == 0) { // 没有星级
            // GONE frees the space in big-image mode; otherwise INVISIBLE keeps the view's space.
            if (bigImageMode) {
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.INVISIBLE);
            }
            return;
        }
        this.setVisibility(View.VISIBLE);
        // With star 3.7, tenths is 37: three bars are set to 10, the fourth to 7 and the fifth to
        // 0. Digits past the tenth are cut off.
        int tenths = (int) (10 * star);
        int fullStars = tenths / 10;
        int partTenths = tenths % 10;
        boolean hasFraction = partTenths > 0;
        for (int j = 0; j < progressBars.size(); j++) {
            ProgressBar progressBar = progressBars.get(j);
            if (j < fullStars) {
                progressBar.setProgress(10);
            } else {
                if (hasFraction && j == fullStars) {
                    progressBar.setProgress(partTenths);
                } else {
                    progressBar.setProgress(0);
                }
            }
        }
        // The row was detached by removeAllViews, so it is added again on each call.
        addView(container);
        String count = "(" + totalCount +")";
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context, R.color.j));
        textView.setTextSize(10);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String show = TextUtils.isEmpty(count) ? "" : count;
        textView.setText(show);
        addView(textView);
        // Layout params exist only once the label has been added; the 10 px left margin separates
        // it from the bars.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.leftMargin = 10;
    }
}
