/*
 * Vertical RecyclerView list with a footer, inflated from a layout into this view. The list is
 * backed by a CompositeListAdapter whose action listener is bound to this view. Touches on the
 * content container and clicks on the footer go to listeners that also get this view. callback
 * stays null until setCallback is called.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.adapter.CompositeListAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.CompositeListPopup;

public class CompositeListView extends RelativeLayout {
    private RelativeLayout contentContainer;
    private RecyclerView recyclerView;
    public CompositeListAdapter listAdapter;
    private LinearLayout footerLayout;
    CompositeListPopup callback;

    public CompositeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.q, this);

        contentContainer = findViewById(R.id.n);
        recyclerView = findViewById(R.id.o);
        footerLayout = findViewById(R.id.p);
        // The adapter is public and is built here with the view, so callers can reach its data
        // through listAdapter.
        listAdapter = new CompositeListAdapter(getContext(), new CompositeListActionListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);

        // Touches on the content area and clicks on the footer go to listener objects that are
        // handed this view.
        contentContainer.setOnTouchListener(new CompositeListTouchListener(this));
        footerLayout.setOnClickListener(new EmptyClickListener(this));
    }

    public void setCallback(CompositeListPopup callback) {
        this.callback = callback;
    }


    public void matchParentHeight() {
        // The cast needs the container's parent to give it RelativeLayout.LayoutParams; otherwise
        // it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) contentContainer.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        contentContainer.setLayoutParams(layoutParams);
    }


}
