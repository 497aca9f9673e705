/*
 * Manages a popup window that shows a ConvergeTabCategoryView just below the
 * ConvergeListSelectTabs bar. The constructor builds the popup and the view, gives the view a
 * back-reference to this controller, and installs the dismiss listener before setting the content.
 * Callers supply data through setPresenter and setFilterData, open the popup with show(), and read
 * the choice back through getSelectedCategory or updateTabTitle. updateTabTitle copies the
 * selected sub-item's name into the tab title. The show listener runs just before the popup is
 * displayed.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.VisibilityCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid3Entity;
import com.weltetia.global.bundles.search.model.entity.productlist.FilterItemsDataEntity;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;
import com.weltetia.global.bundles.search.view.CustomView.ConvergeListSelectTabs;
import com.weltetia.global.bundles.search.view.CustomView.ConvergeTabCategoryView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CategoryPopupController {
	private PopupWindow popup;
	private Context context;
	private ConvergeTabCategoryView categoryView;
	/**
	 * Optional and package-private. When set, show() calls onShow before the popup appears. When
	 * it is null, that call is skipped.
	 */
	VisibilityCallback showListener;
	public ConvergeListSelectTabs tabs;

	public CategoryPopupController(ConvergeListSelectTabs tabs,Context context) {
		this.context = context;
		this.tabs = tabs;
		this.popup = SearchUtils.createPopupWindow(context);

		// The view is created with null attributes. The controller reference lets the view reach
		// back to this controller. Because the view is built here and is never null afterwards,
		// the later null checks on it never fail after construction.
		categoryView = new ConvergeTabCategoryView(this.context, null);
		categoryView.setPopupController(this);
		popup.setOnDismissListener(new PopupHideListener(this));
		popup.setContentView(categoryView);
	}

	public Cid3Entity getSelectedCategory() {
		return categoryView.getSelectedSubItem();
	}

	public void dismiss() {
		com.weltetia.global.bundles.search.util2.SearchUtils.dismissPopup(popup);
	}

	public void setPresenter(ConvergeListPresenter presenter) {
		categoryView.setPresenter(presenter);
	}

	/**
	 * The entity is passed straight to the view. The popup does not need to be showing for this to
	 * work.
	 */
	public void setFilterData(FilterItemsDataEntity entity) {
		if (categoryView != null) {
			categoryView.setFilterData(entity);
		}
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	/**
	 * Sets the tab title to the selected sub-item's name. For example, a selected item named
	 * "Phones" gives the title "Phones". With no selection, or with an empty name, the title falls
	 * back to the string resource. Nothing happens when tabs is null.
	 */
	public void updateTabTitle() {
		if (tabs != null) {
			if (categoryView != null) {
				Cid3Entity cid3Entity = categoryView.getSelectedSubItem();
				String title = categoryView.getResources().getString(R.string.bc);
				if (cid3Entity != null && !TextUtils.isEmpty(cid3Entity.name)) {
					title = cid3Entity.name;
				}
				tabs.setTitleText(title);
			}
		}
	}

	public void clearSelection() {
		if (categoryView != null) {
			categoryView.clearSelection();
		}
	}

	public void setShowListener(VisibilityCallback callback) {
		this.showListener = callback;
	}

	public void show() {
		// Runs only when the popup is not already visible. This means repeated calls neither show
		// it twice nor fire onShow twice.
		if (popup != null && !popup.isShowing()) {
			try {
				if (showListener != null) {
					showListener.onShow();
				}
				// On API 24+ the popup fills the space from the bottom of the tabs to the bottom
				// of the visible window frame. For example, frame bottom 1800 and tabs at 200 with
				// height 100 give 1500. Older versions use a fixed 900dp and call
				// matchParentHeight first.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Rect rect = new Rect();
					tabs.getWindowVisibleDisplayFrame(rect);
					//获取tabs在窗口中的坐标
					int[] location = new int[2];
					tabs.getLocationInWindow(location);
					//计算tab底部的位置
					int tabsBottom = location[1] + tabs.getHeight();
					popup.setHeight(rect.bottom - tabsBottom);
					popup.showAsDropDown(tabs);
				} else {
					popup.setHeight(DPIUtil.dip2px(900));
					categoryView.matchParentHeight();
					popup.showAsDropDown(tabs, 0, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
