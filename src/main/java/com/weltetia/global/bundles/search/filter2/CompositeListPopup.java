/*
 * Wraps one PopupWindow that holds a CompositeListView and drops down below a
 * ProductListSelectTabs bar. The constructor builds the window and the list view, registers this
 * object as the list's callback and attaches a dismiss listener. showPopup and hidePopup then open
 * and close that same window. onCompositeSelected shows the chosen composite's name on the tabs.
 * hidePopup also restores the tabs' default icon.
 */
package com.weltetia.global.bundles.search.filter2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.weltetia.global.bundles.search.mvp.SortChangeListener;
import com.weltetia.global.bundles.search.model.entity.productlist.CompositeListEntity;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.view.CustomView.CompositeListView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListSelectTabs;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CompositeListPopup {


    private Context context;
    private PopupWindow popupWindow;
    private CompositeListView compositeListView;
    public SortChangeListener listener;
    private ProductListSelectTabs selectTabs;

    public ProductListPresenter presenter;


    public CompositeListPopup(ProductListSelectTabs selectTabs, Context context) {
        this.context = context;
        this.selectTabs = selectTabs;

        popupWindow = com.weltetia.global.bundles.search.SearchUtils.createPopupWindow(context);

        compositeListView = new CompositeListView(context, null);
        compositeListView.setCallback(this);

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setContentView(compositeListView);
    }

    /**
     * Restores the tabs' default icon and then dismisses the window; a null selectTabs skips only
     * the icon step.
     */
    public void hidePopup() {
        if (selectTabs != null) {
            selectTabs.resetDefaultIcon();
        }

        SearchUtils.dismissPopup(popupWindow);
    }



    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * A null entry or an empty CompositeName leaves the tabs unchanged.
     */
    public void onCompositeSelected(CompositeListEntity compositeList) {
        if (selectTabs != null
                && compositeList != null
                && !TextUtils.isEmpty(compositeList.CompositeName)) {
            selectTabs.showCompositeName(compositeList);
        }
    }

    /**
     * Does nothing while the window is already showing. From API 24 (N) on, the height is measured
     * from the screen. Older versions use a fixed 900 dp height.
     */
    public void showPopup() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Fill the visible space below the tabs
                    Rect rect = new Rect();
                    selectTabs.getWindowVisibleDisplayFrame(rect);
                    int[] location = new int[2];
                    selectTabs.getLocationInWindow(location);
                    int selectTabsY = location[1];
                    int selectTabsHeight = selectTabs.getHeight();
                    // Example: tabs at window y 200 with height 100 give lowest = 300, and with a
                    // frame bottom of 1800 the popup is 1500 pixels tall.
                    int lowest = selectTabsY + selectTabsHeight;
                    int popupHeight = rect.bottom - lowest;
                    popupWindow.setHeight(popupHeight);
                    popupWindow.showAsDropDown(selectTabs);
                } else {
                    popupWindow.setHeight(DPIUtil.dip2px(900.0F));
                    compositeListView.matchParentHeight();
                    popupWindow.showAsDropDown(selectTabs, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
