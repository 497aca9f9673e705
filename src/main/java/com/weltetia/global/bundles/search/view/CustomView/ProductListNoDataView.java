/*
 * Empty-result view that shows backup keywords as a tag cloud and a continue-search row, much like
 * the footer but with a showTip flag for the no-promoId case. keywords is shared with the
 * StringListAdapter and refilled in place by showNoData. Tag and row clicks go to
 * ProductListNoDataTagListener and NoDataRetryClickListener, each built with this view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.adapter.StringListAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.BaseCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.BackupEntity;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.util2.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListNoDataView extends LinearLayout {

    BaseCallback listener;
    private LinearLayout tagContainer;
    private TextView moreText;

    public ProductListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.a1, this);
        TextView titleView = findViewById(R.id.fw);
        contentView = findViewById(R.id.cl);
        tagLayout = findViewById(R.id.ck);
        tagContainer = findViewById(R.id.bp);
        moreText = findViewById(R.id.g0);

        // Field initializers run before the constructor body even though the fields are declared
        // below, so keywords is already a list here.
        adapter = new StringListAdapter(getContext(), keywords);
        tagLayout.setAdapter(adapter);
        tagLayout.setClickListener(new ProductListNoDataTagListener(this));

        tagContainer.setOnClickListener(new NoDataRetryClickListener(this));
    }

    /**
     * isShown is true only while the keyword area and all its ancestors are visible and the view
     * is attached to a window.
     */
    public boolean isContentShown() {
        return contentView.isShown();

    }

    private View contentView;
    private CloudTagLayout tagLayout;
    private StringListAdapter adapter;
    List<String> keywords = new ArrayList<>();

    public void setListener(BaseCallback listener) {
        this.listener = listener;
    }

    public void showNoData(BackupEntity entity, String promoId, String keyword, boolean showTip) {
        // Keywords show only for a non-null entity whose code is not "1" and whose list is
        // non-empty; code must be non-null here since equals is called on it.
        if (entity != null && !(entity.code.equals("1")) && entity.backupKeywords != null && !entity.backupKeywords.isEmpty()) {
            contentView.setVisibility(VISIBLE);
            keywords.clear();
            keywords.addAll(entity.backupKeywords);
            adapter.notifyDataSetChanged();
        } else {
            contentView.setVisibility(GONE);
        }
        // With an empty promoId, the row appears only when showTip is true, and the exposure is
        // tracked with an empty promoId. With a promoId, the row is always shown.
        if (TextUtils.isEmpty(promoId)) {
            if (showTip) {
                SearchUtils.setVisible(tagContainer);
                moreText.setText(keyword);
                SearchTracker.trackContinueSearchExpose(getContext(), keyword, "");
            } else {
                SearchUtils.setGone(tagContainer);
            }
        } else {
            SearchUtils.setVisible(tagContainer);
            moreText.setText(keyword);
            SearchTracker.trackContinueSearchExpose(getContext(), keyword, promoId);
        }


    }

    OnFooterClickListener callback;

    public void setCallback(OnFooterClickListener callback) {
        this.callback = callback;
    }


}
