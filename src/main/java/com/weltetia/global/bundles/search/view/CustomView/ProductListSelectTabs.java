/*
 * Shows a row of sort tabs and turns taps into presenter calls and listener notifications.
 * bindModel hands the presenter to this view and to the CompositeListPopup, and setListener hands
 * the SortChangeListener to both. A tap changes the presenter's sort through its methods, redraws
 * the highlighting with updateSortView from the presenter's sortMode, resets the request to page
 * 1, and reports the params and then the sort mode to the listener. showNearbyTab,
 * showCompositeName and resetDefaultIcon let outside code adjust single tabs.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.CompositeListPopup;
import com.weltetia.global.bundles.search.mvp.SortChangeListener;
import com.weltetia.global.bundles.search.contract.ProductListView;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.model.entity.productlist.CompositeListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.NearByTab;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row of sort tabs (default, price, sales, nearby). Highlighting follows the presenter's sortMode
 * through updateSortView. Clicks do nothing until bindModel attaches the listeners.
 */
public class ProductListSelectTabs extends RelativeLayout {

    private SortChangeListener listener;
    private RelativeLayout priceTab;
    private RelativeLayout salesTab;
    private RelativeLayout defaultTab;
    private RelativeLayout nearbyTab;
    private ImageView priceIcon;
    private ImageView salesIcon;
    private ImageView defaultIcon;
    private ImageView nearbyIcon;
    private TextView defaultLabel;
    private TextView priceLabel;
    private TextView salesLabel;
    private TextView nearbyLabel;
    private ImageView defaultSortIcon;
    private ImageView priceArrow;
    /**
     * Presenter supplied by bindModel. It stays null until then, which is what makes
     * updateSortView return early.
     */
    private ProductListPresenter model;
    private TabClickListener clickListener;
    /**
     * Sort popup anchored to this view. It receives the same presenter and listener as this view.
     */
    private CompositeListPopup tabHelper;

    public ProductListSelectTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before the layout is inflated, so it already exists when bindModel and
        // setListener copy values into it.
        this.tabHelper = new CompositeListPopup(this,getContext());
        // Inflates into this view with attachToRoot true, so each findViewById below searches the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.a5, this, true);
        this.priceTab = this.findViewById(R.id.f6);
        this.priceArrow = this.findViewById(R.id.f8);
        this.salesTab = this.findViewById(R.id.d9);
        this.nearbyTab = this.findViewById(R.id.f1);
        this.defaultIcon = this.findViewById(R.id.ez);
        this.priceIcon = this.findViewById(R.id.f9);
        this.salesIcon = this.findViewById(R.id.an);
        this.nearbyIcon = this.findViewById(R.id.f2);
        this.defaultTab = findViewById(R.id.ex);
        // The default tab starts selected with a bold label.
        this.defaultTab.setSelected(true);
        this.defaultIcon.setSelected(true);
        this.defaultSortIcon = this.findViewById(R.id.ey);
        this.defaultSortIcon.setImageResource(R.drawable.cf);
        this.defaultLabel = this.findViewById(R.id.ew);
        this.priceLabel = this.findViewById(R.id.f7);
        this.salesLabel = this.findViewById(R.id.g3);
        this.nearbyLabel = this.findViewById(R.id.f3);
        this.defaultLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Rebuilds tab highlighting from sortKey and does nothing before bindModel. Keys 3 and 2
     * select the price tab, 6 the sales tab, and -2 or any unlisted key the default tab. Key 9
     * marks only the nearby icon and label.
     */
    public void updateSortView(int sortKey) {
        Log.d("ProductListSelectTabs", "checkSortView() -->> sortKey = " + sortKey);

        if (model == null) {
            return;
        }

        // The price arrow goes back to its neutral image unless the price tab is already selected
        // and the key stays 2 or 3.
        if (!this.priceTab.isSelected()) {
            this.priceArrow.setImageResource(R.drawable.ce);
        }
        if (this.priceTab.isSelected() && sortKey != 2 && sortKey != 3) {
            this.priceArrow.setImageResource(R.drawable.ce);
        }

        // Every tab, icon and label is cleared before the branch below marks one, so only the
        // choice picked there ends up highlighted.
        this.priceTab.setSelected(false);
        this.salesTab.setSelected(false);
        this.defaultTab.setSelected(false);
        this.priceIcon.setSelected(false);
        this.defaultIcon.setSelected(false);
        this.salesIcon.setSelected(false);
        this.nearbyIcon.setSelected(false);
        this.defaultLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.salesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.nearbyLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // This also undoes the open image that a tap on the default tab sets on the sort icon.
        defaultSortIcon.setImageResource(R.drawable.cf);

        // Keys 3 and 2 differ only in the price arrow image.
        if (sortKey == 3) {
            this.priceArrow.setImageResource(R.drawable.ch);
            this.priceTab.setSelected(true);
            this.priceIcon.setSelected(true);
            this.priceIcon.invalidate();

            this.priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (sortKey == 2) {
            this.priceArrow.setImageResource(R.drawable.cf);
            this.priceTab.setSelected(true);
            this.priceIcon.setSelected(true);
            this.priceIcon.invalidate();
            this.priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (sortKey == 6) {
            this.salesTab.setSelected(true);
            this.salesIcon.setSelected(true);
            this.salesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (sortKey == -2) {
            this.defaultTab.setSelected(true);
            this.defaultIcon.setSelected(true);
            this.defaultLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (sortKey == 9) {
            this.nearbyIcon.setSelected(true);
            this.nearbyLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            this.defaultTab.setSelected(true);
            this.defaultIcon.setSelected(true);
            this.defaultLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        ((ProductListView) model.getUI()).setQuickFilterHighlighted(model.hasActiveFilter());
    }

    /**
     * Calling this again replaces the presenter in both places and attaches a fresh
     * TabClickListener to the four tabs.
     */
    public void bindModel(ProductListPresenter model) {
        this.model = model;
        this.tabHelper.presenter = model;
        clickListener = new TabClickListener();
        this.priceTab.setOnClickListener(this.clickListener);
        this.salesTab.setOnClickListener(this.clickListener);
        this.defaultTab.setOnClickListener(this.clickListener);
        this.nearbyTab.setOnClickListener(clickListener);
    }

    private class TabClickListener implements View.OnClickListener {
        TabClickListener() {
        }

        /**
         * Works on the presenter's requestParams object itself when there is one, so the page
         * reset below also lands in that shared object. Otherwise a new JSONObject is used, and it
         * is not stored back on the presenter.
         */
        public void onClick(View view) {
            model.keepScrollPosition = true;
            if (view.getId() == R.id.f0) {
                listener.onSortModeChanged(model.sortMode);
                return;
            }
            JSONObject param = model.requestParams;
            if (param == null) {
                param = new JSONObject();
            }
            try {
                int id = view.getId();
                if (id == R.id.ex) { //排序弹框
                    // A tap on the default tab opens the popup, with the ch image, only when no
                    // popup shows and the tab is already selected. While a popup shows, the tap
                    // hides it.
                    if (tabHelper != null && !tabHelper.isPopupShowing()) {
                        if (defaultTab.isSelected()) {
                            defaultSortIcon.setImageResource(R.drawable.ch);
                            tabHelper.showPopup();
                        }
                    } else {
                        if (tabHelper != null) {
                            tabHelper.hidePopup();
                        }
                    }
                    SkuTracker.getInstance().setOrderType(0);
                    // When the presenter returns true, no redraw or reload happens here. The same
                    // applies to the sales and nearby branches below.
                    if (model.resetSort(param)) {

                        return;
                    }
                } else if (id == R.id.f6) { //价格排序
                    // Price has no early return, so every price tap redraws and reloads. The
                    // tracked order type is 2 whichever direction the toggle lands on.
                    model.toggleSortByPrice(param);
                    SkuTracker.getInstance().setOrderType(2);
                } else if (id == R.id.d9) { //评分排序
                    SkuTracker.getInstance().setOrderType(6);
                    if (model.sortByAmount(param))
                        return;
                } else if (id == R.id.f1) { //附近排序
                    if (model.applyNearbyFilter(param))
                        return;
                }
                // Highlighting comes from the presenter's sortMode after the presenter methods
                // ran, not from the tapped view. For example, a price tap that leaves sortMode at
                // 3 selects the price tab with the ch arrow.
                updateSortView(model.sortMode);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            try {
                // Every sort change that reaches here restarts paging at page 1.
                param.put("page", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Params are reported before the sort mode, and both calls come after the redraw.
            listener.onRequestParamsChanged(param);
            listener.onSortModeChanged(model.sortMode);
        }
    }

    /**
     * Puts the default tab's sort icon back to the cf image that updateSortView also uses.
     */
    public void resetDefaultIcon() {
        if (defaultSortIcon != null) {
            this.defaultSortIcon.setImageResource(R.drawable.cf);
        }
    }

    /**
     * Only a non-empty CompositeName changes anything: the default tab is marked and its label
     * shows that name, while the other tabs keep their state. A null entity throws on the field
     * read.
     */
    public void showCompositeName(CompositeListEntity compositeListEntity) {
        if (!TextUtils.isEmpty(compositeListEntity.CompositeName)) {
            defaultTab.setSelected(true);
            defaultIcon.setSelected(true);
            defaultLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            defaultLabel.setText(compositeListEntity.CompositeName);
        }
    }


    /**
     * Only the price, sales and default tabs are made clickable. The nearby tab's clickable state
     * is not changed here.
     */
    public void enableTabs() {
        this.priceTab.setClickable(true);
        this.salesTab.setClickable(true);
        this.defaultTab.setClickable(true);
    }

    /**
     * Shares the listener with the popup helper. onClick calls this listener without a null check,
     * so it has to be set before any tap happens.
     */
    public void setListener(SortChangeListener listener) {
        this.listener = listener;
        this.tabHelper.listener = listener;
    }

    /**
     * 根据nearby字段显示附近tab
     */
    public boolean showNearbyTab(NearByTab nearByTab) {
        // The tab is shown only when the flag is exactly "1" and the title is non-empty. Otherwise
        // the tab is gone and its label is cleared. The return value says whether it is shown, and
        // any exception counts as not shown.
        try {
            if (nearByTab != null && TextUtils.equals(nearByTab.getShowNearbyTab(), "1") && !TextUtils.isEmpty(nearByTab.getNearbyTabTitle())) {
                SearchUtils.setVisible(nearbyTab);
                if (nearbyLabel != null) {
                    nearbyLabel.setText(nearByTab.getNearbyTabTitle());
                }
                return true;
            } else {
                SearchUtils.setGone(nearbyTab);
                if (nearbyLabel != null) {
                    nearbyLabel.setText("");
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
