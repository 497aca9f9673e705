package com.weltetia.global.bundles.search.filter2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.mvp.ActionListener;
import com.weltetia.global.bundles.search.view.CustomView.ProductListQuickFilterView;

import java.util.List;

/**
 * Keeps a top filter bar and a sticky copy in step. The sticky copy appears once the top bar
 * scrolls under the status bar.
 */
public class QuickFilterBarManager {
	private Context context;
	private ProductListQuickFilterView topFilter;
	private ProductListQuickFilterView stickyFilter;
	private boolean stuck;
	private int statusBarHeight;

	public QuickFilterBarManager(Context context, ProductListQuickFilterView top, ProductListQuickFilterView sticky) {
		this.context = context;
		this.topFilter = top;
		this.stickyFilter = sticky;

		// The constructor requires sticky to be non-null, although the other methods null-check
		// it.
		stickyFilter.applyStatusBarPadding(context);
		statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this.context);
	}

	public void bindActivity(Activity act) {
		if (topFilter != null) {
			topFilter.bindActivity(act);
		}
		if(stickyFilter!=null) {

			stickyFilter.bindActivity(act);
		}
	}

	public void setFilters(Context context, List<ConfiguredFilter> items) {
		if (topFilter != null) {
			topFilter.setFilters(context,items);
		}
		if(stickyFilter!=null) {

			stickyFilter.setFilters(context,items);
		}
	}

	public void setFilterListener(ActionListener listener) {
		if (topFilter != null) {
			topFilter.setFilterChangeListener(listener);
		}
		if(stickyFilter!=null) {

			stickyFilter.setFilterChangeListener(listener);
		}
	}

	/**
	 * Touches only the top bar; onScroll alone drives the sticky bar's visibility.
	 */
	public void setVisibility(int visibility) {
		if (topFilter != null) {
			topFilter.setVisibility(visibility);
		}
	}

	public void setSelectedState(Boolean selected) {
		if (topFilter != null) {
			topFilter.updateSelectedState(selected);
		}
		if(stickyFilter!=null) {

			stickyFilter.updateSelectedState(selected);
		}
	}

	public void onScroll(int scrollY) {
		int filterTop = topFilter.getTop();
		// Ignored while the top bar is gone or not laid out (top 0 or less). It sticks once
		// scrollY plus the status bar height reaches the top: top 600 and status bar 60 stick at
		// scrollY 540. The stuck flag makes each switch happen once, copying the scroll offset to the
		// bar being shown (setSelectedState already keeps both bars selected alike).
		if (topFilter.getVisibility() != View.GONE && filterTop > 0) {
			if ((scrollY + statusBarHeight) >= filterTop && !stuck) {

				stickyFilter.scrollRecyclerView(topFilter.getScrollOffsetX(),topFilter.getScrollOffsetY());
				stickyFilter.setVisibility(View.VISIBLE);
				stuck = true;
			} else if ((scrollY + statusBarHeight) < filterTop && stuck) {
				topFilter.scrollRecyclerView(stickyFilter.getScrollOffsetX(),stickyFilter.getScrollOffsetY());
				stickyFilter.setVisibility(View.GONE);
				stuck = false;
			}
		}
	}
}
