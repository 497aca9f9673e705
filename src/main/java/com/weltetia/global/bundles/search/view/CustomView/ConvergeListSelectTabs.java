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
 * Tab bar with category, filter, sort and reset tabs. A tab is shown as chosen through setSelected
 * on the tab and its icon, and a bold label.
 */
public class ConvergeListSelectTabs extends RelativeLayout {
    private LinearLayout tabsContainer;
    private RelativeLayout categoryTab;
    private RelativeLayout filterTab;
    private RelativeLayout resetTab;
    private RelativeLayout sortTab;
    private TextView titleText;
    private TextView categoryLabel;
    private TextView badgeText;
    private TextView filterLabel;
    private ImageView sortIcon;
    private ImageView categoryIcon;
    private ImageView categoryArrow;
    private ImageView filterIcon;
    private ConvergeListPresenter presenter;
    private int tabType;
    private TabClickListener clickListener;
    RelativeLayout selectedTab;


    /**
     * Field initialisers run after super(), so getContext() is already set here. The controller
     * receives this view before any child lookups.
     */
    private CategoryPopupController tabHelper = new CategoryPopupController(this, getContext());
    Drawable arrowDrawable;
    public boolean selectionPending = false;

    public ConvergeListSelectTabs(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.a5, this, true);
        tabsContainer = findViewById(R.id.f_);
        categoryTab = (RelativeLayout) findViewById(R.id.f6);
        categoryIcon = (ImageView) findViewById(R.id.f8);
        filterTab = (RelativeLayout) findViewById(R.id.d9);
        resetTab = (RelativeLayout) findViewById(R.id.f0);
        sortTab = (RelativeLayout) findViewById(R.id.ex);
        titleText = (TextView) findViewById(R.id.ew);
        categoryLabel = (TextView) findViewById(R.id.f7);
        filterLabel = (TextView) findViewById(R.id.g3);
        badgeText = (TextView) findViewById(R.id.f4);
        resetTab.setVisibility(VISIBLE);

        sortIcon = (ImageView) findViewById(R.id.ez);
        categoryArrow = (ImageView) findViewById(R.id.f9);
        filterIcon = (ImageView) findViewById(R.id.an);
        arrowDrawable = getResources().getDrawable(R.drawable.bn);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        // When the inflated title equals string bd, it is replaced with string bc.
        if (titleText != null && TextUtils.equals(titleText.getText(), getResources().getString(R.string.bd))) {
            setTitleText(getResources().getString(R.string.bc));
        }

        setTitleDrawable(R.drawable.cf);

        resetTabs();

        tabHelper.setShowListener(new TabsVisibilityListener(this));
    }

    final void setTitleDrawable(int drawableId) {
        if (titleText != null) {
            Drawable dr = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws with the drawable's bounds, so they must be set first or
            // nothing shows.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, dr, null);
            titleText.setCompoundDrawablePadding(4);
        }
    }

    /**
     * Does nothing until a presenter is bound or while the tab container is hidden. Index 3 and 2
     * select category with different icons, 6 selects filter, -2 selects sort. Any other index
     * reselects whatever selectedTab held before.
     */
    public void selectTab(int index) {
        if (presenter == null) {
            return;
        }


        if (tabsContainer.getVisibility() == View.VISIBLE) {

            // The category icon is reset to ce unless the category tab is still selected and index
            // is 2 or 3; those two branches set their own icon below.
            if (!categoryTab.isSelected()) {
                categoryIcon.setImageResource(R.drawable.ce);
            }

            if (categoryTab.isSelected() && index != 2 && index != 3) {
                categoryIcon.setImageResource(R.drawable.ce);
            }

            categoryTab.setSelected(false);
            filterTab.setSelected(false);
            // Every tab and label is cleared first, so only the branch below marks the chosen tab.
            sortTab.setSelected(false);

            categoryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            filterLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            sortIcon.setSelected(false);
            categoryArrow.setSelected(false);
            filterIcon.setSelected(false);

            if (index == 3) {
                categoryIcon.setImageResource(R.drawable.ch);
                selectedTab = categoryTab;
                categoryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                categoryArrow.setSelected(true);
            } else if (index == 2) {
                categoryIcon.setImageResource(R.drawable.cf);
                selectedTab = categoryTab;
                categoryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                categoryArrow.setSelected(true);
            } else if (index == 6) {
                selectedTab = filterTab;
                filterLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                filterIcon.setSelected(true);
            } else if (index == -2) {
                selectedTab = sortTab;
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                sortIcon.setSelected(true);
            }

            resetTab.setClickable(true);
            badgeText.setVisibility(VISIBLE);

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
     * The presenter must be stored before selectTab(-2), which returns early while it is null.
     * Click listeners are attached last, so no click reaches a null presenter.
     */
    public void bindCallback(ConvergeListPresenter presenter) {
        this.presenter = presenter;
        tabHelper.setCallback(this.presenter);
        presenter.setFilterListener(tabHelper);
        selectTab(-2);
        clickListener = new TabClickListener();
        categoryTab.setOnClickListener(clickListener);
        filterTab.setOnClickListener(clickListener);
        sortTab.setOnClickListener(clickListener);
        resetTab.setOnClickListener(clickListener);
    }

    /**
     * Only the tabs are null-checked; their labels and icons are expected to be found along with
     * them.
     */
    public void resetTabs() {
        if (categoryTab != null) {
            categoryTab.setSelected(false);
            categoryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            categoryArrow.setSelected(false);

            categoryIcon.setImageResource(R.drawable.ce);
        }
        if (filterTab != null) {
            filterTab.setSelected(false);
            filterLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            filterIcon.setSelected(false);
        }
    }

    /**
     * 是否重置过
     */
    public void setAllSelected(boolean flag) {
        // boolean flag false未被重置过
        if (resetTab != null) {
            resetTab.setSelected(flag);
        }
    }

    public void setTitleText(String str) {
        // 修改 标题
        if (titleText != null) {
            // An empty or null string keeps the current title.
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
            // The click is dropped whenever SearchUtils.isWithinInterval(500L) returns true.
            if (SearchUtils.isWithinInterval(500L)) {
                return;
            }
            if (view.getId() == R.id.f0) {
                presenter.showResultFragment();
            } else if (view.getId() == R.id.ex) {
                // The sort tab toggles the category popup between shown and dismissed.
                if (ConvergeListSelectTabs.this.tabHelper != null && !ConvergeListSelectTabs.this.tabHelper.isShowing()) {
                    ConvergeListSelectTabs.this.tabHelper.show();
                } else if (ConvergeListSelectTabs.this.tabHelper != null) {
                    ConvergeListSelectTabs.this.tabHelper.dismiss();
                }
            } else if (view.getId() == R.id.f6) {
                // Each tap on the category tab alternates tabType between 3 and 2. From the
                // initial 0, the first tap gives 3.
                if (tabType == 3) {
                    tabType = 2;
                } else {
                    tabType = 3;
                }
                selectTab(tabType);
                presenter.reportPageView();
            } else if (view.getId() == R.id.d9) {
                tabType = (6);
                selectTab(tabType);
                presenter.reportPageView();
            }
        }
    }
}
