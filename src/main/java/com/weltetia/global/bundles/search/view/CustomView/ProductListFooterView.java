/*
 * Footer below the product list showing a fixed title, a cloud of backup keywords when the entity
 * carries any, and a continue-search row when a promoId is given. backupKeywords is the list the
 * StringListAdapter reads, so showBackupKeywords refills it in place and notifies the adapter. Tag
 * and row clicks go to CloudTagSelectListener and FooterRetryClickListener, each built with this
 * view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ProductListFooterView extends RelativeLayout {

    private View headerView;
    private TextView titleView;
    BaseCallback listener;
    private LinearLayout tagContainer;
    private TextView moreText;
    private View contentView;


    private CloudTagLayout tagLayout;
    private StringListAdapter adapter;
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled rather than
     * reassigned.
     */
    List<String> backupKeywords = new ArrayList<>();

    public ProductListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.a4, this);
        contentView = findViewById(R.id.cl);
        headerView = findViewById(R.id.cr);
        titleView = headerView.findViewById(R.id.cp);
        tagContainer = findViewById(R.id.bp);
        moreText = findViewById(R.id.g0);
        tagLayout = findViewById(R.id.ck);
        adapter = new StringListAdapter(getContext(), backupKeywords);
        tagLayout.setAdapter(adapter);
        tagLayout.setClickListener(new CloudTagSelectListener(this));
        tagContainer.setOnClickListener(new FooterRetryClickListener(this));
    }



    public void showBackupKeywords(BackupEntity entity, String promoId, String keyword) {
        if (titleView != null) {
            String value = getResources().getString(R.string.aj);
            titleView.setText(value);
        }
        // The keyword area shows only for a non-null entity whose code is not "1" and whose
        // backupKeywords is non-empty; code must be non-null here since equals is called on it.
        // Otherwise the whole area is hidden and the old keywords stay in the list.
        if (entity != null && !(entity.code.equals("1")) && entity.backupKeywords != null && !entity.backupKeywords.isEmpty()) {
            contentView.setVisibility(VISIBLE);
            backupKeywords.clear();
            backupKeywords.addAll(entity.backupKeywords);
            adapter.notifyDataSetChanged();
        } else {
            contentView.setVisibility(GONE);
        }
        titleView.setText(getResources().getString(R.string.aj));
        // The continue-search row depends only on promoId. Null or empty hides it; otherwise it
        // shows keyword and records an exposure event on every call.
        if (TextUtils.isEmpty(promoId)) {
            SearchUtils.setGone(tagContainer);
        } else {
            SearchUtils.setVisible(tagContainer);
            moreText.setText(keyword);
            SearchTracker.trackContinueSearchExpose(getContext(), keyword, promoId);
        }
    }

    public void setListener(BaseCallback listener) {
        this.listener = listener;
    }

    OnFooterClickListener callback;

    public void setCallback(OnFooterClickListener callback) {
        this.callback = callback;
    }


}
