/*
 * Builds a popup from an inflated layout that holds a count label, a close icon, a close label and
 * a list of shop tags. Both the icon and the label dismiss the popup when clicked. Tag clicks go
 * through ShopTagSelectListener to the parent ProductListO2OShopView, which scrolls to that shop
 * and reports the selection. setShops fills the list and the count, show() drops the popup below
 * the parent's top view, and highlightItem scrolls the list to a tag.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.search.SearchUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.view.CustomView.ProductListO2OShopListView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListO2OShopView;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class O2OShopPopup {
	private Context context;
	private View contentView;
	private TextView countText;
	private RelativeLayout closeLabel;
	private ImageView closeIcon;
	private ProductListO2OShopListView shopList;
	private PopupWindow popup;
	/**
	 * Package-private so that ShopTagSelectListener can forward tag clicks to it.
	 */
	ProductListO2OShopView parentView;


	public O2OShopPopup(ProductListO2OShopView parentView, Context context) {
		this.context = context;
		this.parentView = parentView;
		View view = LayoutInflater.from(context).inflate(R.layout.a3, null, false);
		this.contentView = view;

		countText = view.findViewById(R.id.e0);
		closeLabel = view.findViewById(R.id.e2);
		closeIcon = view.findViewById(R.id.e1);
		// The listeners receive this popup, so they can call dismiss() and reach parentView.
		closeIcon.setOnClickListener(new ShopPopupClickListener(this));

		shopList = view.findViewById(R.id.e6);

		shopList.setLayoutType(1002);
		shopList.setOnTagClickListener(new ShopTagSelectListener(this));
		closeLabel.setOnClickListener(new ShopPopupCloseListener(this));
		popup = SearchUtils.createPopupWindow(this.context);
		popup.setOnDismissListener(new FilterPopupDismissListener(this));
		popup.setContentView(this.contentView);
	}

	public void dismiss() {
		com.weltetia.global.bundles.search.util2.SearchUtils.dismissPopup(popup);
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	public void setShops(List<ShopFilterTagsInfo.TiledFilterTagsBean> dataList) {
		shopList.setShopTags(dataList);
		// The list always receives the new data. The count is only rewritten for a non-empty list,
		// so a null or empty list leaves the previous count on screen.
		if (dataList != null && dataList.size() > 0 && countText != null) {
			try {
				countText.setText(String.valueOf(dataList.size()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void show() {
		if (popup != null && !popup.isShowing()) {
			try {
				// On API 24+ the height runs from the bottom of the top view to the bottom of the
				// visible frame. For example, a frame bottom of 2000 with the top view at y 300
				// and height 120 gives 1580. Older versions use a fixed 900dp.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Rect rect = new Rect();
					parentView.getWindowVisibleDisplayFrame(rect);
					//获取顶部view在窗口中的坐标
					int[] location = new int[2];
					parentView.getTopView().getLocationInWindow(location);
					//计算顶部view底部的位置
					int tabsBottom = location[1] + parentView.getTopView().getHeight();
					popup.setHeight(rect.bottom - tabsBottom);
					popup.showAsDropDown(parentView.getTopView());
				} else {
					popup.setHeight(DPIUtil.dip2px(900));
					popup.showAsDropDown(parentView.getTopView(), 0, 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * i is a tag position in the list, which is scrolled so that the tag comes into view.
	 */
	public void highlightItem(int i) {
		shopList.scrollToTag(i);
	}
}
