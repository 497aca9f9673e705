/*
 * Sort and filter tab bar that drives a ConvergeListPresenter. bindCallback has to run before
 * anything works: it stores the presenter, links it with the CategoryPopupController, selects the
 * category tab and attaches the click listener to all four tabs. Taps on price set tabType to 3 or
 * 2, and a tap on sales sets it to 6; selectTab then redraws the tabs and the presenter reports a
 * page view. The filter tab opens the presenter's filter fragment, and the category tab shows or
 * dismisses the popup. selectedTab, tabType and the public categorySelected flag hold state across
 * calls, and the category view also writes categorySelected.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.CategoryPopupController;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;
import com.weltetia.global.bundles.search.util2.SearchUtils;

/**
 * Tab bar with category, price, sales and filter tabs. A tab is shown as chosen through setSelected
 * on the tab and its icon, and a bold label.
 */
public class ConvergeListSelectTabs extends RelativeLayout {
    private LinearLayout tabsContainer;
    private RelativeLayout priceTab;
    private RelativeLayout salesTab;
    private RelativeLayout filterTab;
    private RelativeLayout categoryTab;
    private TextView titleText;
    private TextView priceLabel;
    private TextView filterLabel;
    private TextView salesLabel;
    private ImageView categoryIcon;
    private ImageView priceIcon;
    private ImageView priceSortIcon;
    private ImageView salesIcon;
    private ConvergeListPresenter presenter;
    /**
     * Last sort index passed to selectTab from a tap. It stays 0 until price or sales is tapped.
     */
    private int tabType;
    private TabClickListener clickListener;
    /**
     * Kept between calls, so an index that selectTab does not match marks this tab as chosen
     * again.
     */
    RelativeLayout selectedTab;


    /**
     * Field initializers run after super(context, attrs), so getContext() already works here. The
     * controller gets this view before the constructor body has looked up any child views.
     */
    private CategoryPopupController categoryPopup = new CategoryPopupController(this, getContext());
    Drawable arrowDrawable;
    public boolean categorySelected = false;

    public ConvergeListSelectTabs(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.a5, this, true);
        tabsContainer = findViewById(R.id.f_);
        priceTab = findViewById(R.id.f6);
        priceIcon = findViewById(R.id.f8);
        salesTab = findViewById(R.id.d9);
        filterTab = findViewById(R.id.f0);
        categoryTab = findViewById(R.id.ex);
        titleText = findViewById(R.id.ew);
        priceLabel = findViewById(R.id.f7);
        salesLabel = findViewById(R.id.g3);
        filterLabel = findViewById(R.id.f4);
        filterTab.setVisibility(VISIBLE);

        categoryIcon = findViewById(R.id.ez);
        priceSortIcon = findViewById(R.id.f9);
        salesIcon = findViewById(R.id.an);
        arrowDrawable = getResources().getDrawable(R.drawable.bn);
        // setCompoundDrawables draws a drawable using its current bounds, so bounds are set from
        // its minimum size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        // If the inflated title still shows the bd string, it is replaced by the bc string.
        if (titleText != null && TextUtils.equals(titleText.getText(), getResources().getString(R.string.bd))) {
            setTitleText(getResources().getString(R.string.bc));
        }

        setTitleDrawable(R.drawable.cf);

        // Starts price and sales unselected, with the price icon set to ce.
        resetTabs();

        categoryPopup.setShowListener(new TabsVisibilityListener(this));
    }

    /**
     * Puts the drawable on the right side of the title, sized to its minimum size, with 4 pixels
     * of padding.
     */
    final void setTitleDrawable(int drawableId) {
        if (titleText != null) {
            Drawable dr = getResources().getDrawable(drawableId);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, dr, null);
            titleText.setCompoundDrawablePadding(4);
        }
    }

    /**
     * Does nothing until a presenter is bound or while the tab container is hidden. Index 3 and 2
     * select price with different icons, 6 selects sales, -2 selects category. Any other index
     * reselects whatever selectedTab held before.
     */
    public void selectTab(int index) {
        if (presenter == null) {
            return;
        }


        if (tabsContainer.getVisibility() == View.VISIBLE) {

            // The price icon is reset to ce unless the price tab is still selected and index is 2
            // or 3; those two branches set their own icon below.
            if (!priceTab.isSelected()) {
                priceIcon.setImageResource(R.drawable.ce);
            }

            if (priceTab.isSelected() && index != 2 && index != 3) {
                priceIcon.setImageResource(R.drawable.ce);
            }

            priceTab.setSelected(false);
            salesTab.setSelected(false);
            // Every tab and label is cleared first, so only the branch below marks the chosen tab.
            categoryTab.setSelected(false);

            priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            salesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            categoryIcon.setSelected(false);
            priceSortIcon.setSelected(false);
            salesIcon.setSelected(false);

            if (index == 3) {
                priceIcon.setImageResource(R.drawable.ch);
                selectedTab = priceTab;
                priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                priceSortIcon.setSelected(true);
            } else if (index == 2) {
                priceIcon.setImageResource(R.drawable.cf);
                selectedTab = priceTab;
                priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                priceSortIcon.setSelected(true);
            } else if (index == 6) {
                selectedTab = salesTab;
                salesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                salesIcon.setSelected(true);
            } else if (index == -2) {
                selectedTab = categoryTab;
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                categoryIcon.setSelected(true);
            }

            // Each visible selectTab call leaves the filter tab clickable and its label shown,
            // whatever the index.
            filterTab.setClickable(true);
            filterLabel.setVisibility(VISIBLE);

            // 设置选中
            if (selectedTab != null) {
                selectedTab.setSelected(true);
            }
        }

    }

    public int getTabType() {
        return tabType;
    }

    /**
     * The presenter has to be stored before selectTab(-2), because selectTab returns at once on a
     * null presenter. Listeners are attached only here, so the tabs ignore taps until binding.
     */
    public void bindCallback(ConvergeListPresenter presenter) {
        this.presenter = presenter;
        categoryPopup.setPresenter(this.presenter);
        presenter.setFilterProvider(categoryPopup);
        selectTab(-2);
        clickListener = new TabClickListener();
        priceTab.setOnClickListener(clickListener);
        salesTab.setOnClickListener(clickListener);
        categoryTab.setOnClickListener(clickListener);
        filterTab.setOnClickListener(clickListener);
    }

    /**
     * Leaves categoryTab, filterTab and selectedTab alone, so a later selectTab with an unmatched
     * index still reselects the previous tab.
     */
    public void resetTabs() {
        if (priceTab != null) {
            priceTab.setSelected(false);
            priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            priceSortIcon.setSelected(false);

            priceIcon.setImageResource(R.drawable.ce);
        }
        if (salesTab != null) {
            salesTab.setSelected(false);
            salesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            salesIcon.setSelected(false);
        }
    }

    /**
     * 是否重置过
     */
    public void setFilterSelected(boolean flag) {
        // boolean flag false未被重置过
        if (filterTab != null) {
            filterTab.setSelected(flag);
        }
    }

    public void setTitleText(String str) {
        // 修改 标题
        if (titleText != null) {
            // An empty or null string keeps the current title text.
            if (TextUtils.isEmpty(str)) {
                titleText.setText(titleText.getText());
            } else {
                titleText.setText(str);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (SearchUtils.isWithinInterval(500L)) {
                return;
            }
            if (view.getId() == R.id.f0) {
                // presenter is non-null here, since this listener is attached only in bindCallback
                // after the presenter is stored.
                presenter.showFilterFragment();
            } else if (view.getId() == R.id.ex) {
                // The category tab toggles the category popup between shown and dismissed.
                if (ConvergeListSelectTabs.this.categoryPopup != null && !ConvergeListSelectTabs.this.categoryPopup.isShowing()) {
                    ConvergeListSelectTabs.this.categoryPopup.show();
                } else if (ConvergeListSelectTabs.this.categoryPopup != null) {
                    ConvergeListSelectTabs.this.categoryPopup.dismiss();
                }
            } else if (view.getId() == R.id.f6) {
                // Each tap on the price tab alternates tabType between 3 and 2. From the
                // initial 0, the first tap gives 3.
                if (tabType == 3) {
                    tabType = 2;
                } else {
                    tabType = 3;
                }
                selectTab(tabType);
                // Every price or sales tap is reported after the tabs are redrawn.
                presenter.reportPageView();
            } else if (view.getId() == R.id.d9) {
                // Sales has a single state, so tapping it again reselects sales with the same
                // index.
                tabType = (6);
                selectTab(tabType);
                presenter.reportPageView();
            }
        }
    }
}
