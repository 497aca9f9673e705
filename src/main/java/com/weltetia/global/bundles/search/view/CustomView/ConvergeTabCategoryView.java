/*
 * Two-level category picker made of two vertical lists. The left list holds top categories with an
 * "all" row at index 0, and the right list holds the chosen category's children, led by an "all of
 * parent" row. setFilterData fills the lists once, and clearSelection allows a new fill. Both
 * adapters report taps back to this view through ListCallback, which calls selectTopItem or
 * selectSubItem. Those update the adapters, reset the tab bar through the popup controller,
 * dismiss the popup, refresh the tab title and have the presenter report a page view.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.adapter.Cid2Adapter;
import com.weltetia.global.bundles.search.adapter.Cid3Adapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.CategoryPopupController;
import com.weltetia.global.bundles.search.listener.ListCallback;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid2Entity;
import com.weltetia.global.bundles.search.model.entity.productlist.Cid3Entity;
import com.weltetia.global.bundles.search.model.entity.productlist.FilterItemsDataEntity;
import com.weltetia.global.bundles.search.presenter.ConvergeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConvergeTabCategoryView extends RelativeLayout implements ListCallback {
    private RelativeLayout container;
    private RecyclerView topRecycler;
    private RecyclerView subRecycler;
    private List<Cid2Entity> topCategories;
    /**
     * Changed in place; every change is followed by notifyDataSetChanged on both adapters.
     */
    private List<Cid2Entity> topItems = new ArrayList<>();
    private List<Cid3Entity> subItems = new ArrayList<>();
    /**
     * Index into topItems; 0 is the "all" row and is the starting value.
     */
    private int selectedTopIndex;
    private Cid2Adapter topAdapter;
    private Cid3Adapter subAdapter;
    private LinearLayout bottomBar;
    CategoryPopupController popupController;
    private ConvergeListPresenter presenter;

    public ConvergeTabCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.ay, this);
        container = findViewById(R.id.aa);
        topRecycler = findViewById(R.id.bj);
        subRecycler = findViewById(R.id.bm);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecycler.setLayoutManager(manager);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        subRecycler.setLayoutManager(manager);
        topAdapter = new Cid2Adapter(getContext(), topItems);
        subAdapter = new Cid3Adapter(getContext(), subItems);
        topAdapter.setListener(this);
        subAdapter.setListener(this);
        topRecycler.setAdapter(topAdapter);
        subRecycler.setAdapter(subAdapter);
        bottomBar = findViewById(R.id.fn);
        bottomBar.setOnClickListener(new CategoryClickListener(this));
        findViewById(R.id.aa).setOnTouchListener(new CategoryTouchListener(this));
    }

    private void addAllOption() {
        Cid2Entity entity = new Cid2Entity();
        // Only the name is set, from the az string; the row stands for no particular category.
        entity.name = getContext().getString(R.string.az);
        topItems.add(entity);
    }

    private void addAllSubOption(Cid2Entity parentItem) {
        if (parentItem == null) {
            return;
        }
        Cid3Entity entity = new Cid3Entity();
        // Formats the parent's name into the bb string and copies its cid, filed and wareNumber,
        // so picking this row yields the parent's own values.
        entity.name = String.format(getResources().getString(R.string.bb), parentItem.name);
        entity.cid = parentItem.cid;
        entity.filed = parentItem.filed;
        entity.wareNumber = parentItem.wareNumber;
        subItems.add(entity);
    }

    public Cid3Entity getSelectedSubItem() {
        Cid3Entity item = null;
        // Returns null whenever the "all" top row is selected, even if subAdapter still holds an
        // earlier item.
        if (selectedTopIndex != 0 && subAdapter != null) {
            item = subAdapter.selectedItem;
        }
        return item;
    }

    public void setFilterData(FilterItemsDataEntity data) {
        // Once topCategories is set, later data is ignored until clearSelection. A null list
        // leaves topCategories null, so the next call still loads; a non-null empty list blocks
        // later calls.
        if (topCategories != null) {
            return;
        }
        topCategories = data != null ? data.catelogyList : null;
        if (topCategories == null || topCategories.isEmpty()) {
            topItems.clear();
            subItems.clear();
            addAllOption();
            topAdapter.notifyDataSetChanged();
            subAdapter.notifyDataSetChanged();
        } else {
            topItems.clear();
            subItems.clear();
            addAllOption();
            topItems.addAll(topCategories);
            // Restores the children of the previously selected top row, using bounds and null
            // checks because the new data may be shorter.
            if (selectedTopIndex >= 0 && selectedTopIndex < topItems.size()
                    && topItems.get(selectedTopIndex) != null
                    && topItems.get(selectedTopIndex).childs != null) {

                addAllSubOption(topItems.get(selectedTopIndex));
                subItems.addAll(topItems.get(selectedTopIndex).childs);
            }
            topAdapter.notifyDataSetChanged();
            subAdapter.notifyDataSetChanged();
        }
    }

    public void selectTopItem(int position) {
        selectedTopIndex = position;
        topAdapter.selectedPosition = position;
        subItems.clear();
        // Negative positions are not checked. For example, position 2 with topItems [all, A, B]
        // gives subItems ["all of B", B's children…].
        if (position < topItems.size()
                && topItems.get(position).childs != null) {
            addAllSubOption(topItems.get(position));
            subItems.addAll(topItems.get(position).childs);
        }
        if (position == 0) {
            subAdapter.selectedItem = null;
            // popupController must already be set; only its tabs are null-checked.
            ConvergeListSelectTabs tabs = popupController.tabs;
            if (tabs != null) {
                tabs.resetTabs();
                popupController.tabs.setFilterSelected(false);
                popupController.tabs.categorySelected = false;
            }
        }

        topAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
        // if all is selected
        if (position == 0) {
            // Only the "all" row closes the popup; other top rows keep it open so a child can be
            // picked.
            popupController.dismiss();
            popupController.updateTabTitle();
            if (presenter != null) {
                if (presenter.filterFragment != null) {
                    presenter.filterFragment.resetIfLoaded();
                }
                presenter.reportPageView();
            }
        }
    }

    /**
     * position indexes subItems, including the "all of parent" row at 0. popupController and
     * popupController.tabs must be set before this is called.
     */
    public void selectSubItem(int position) {
        popupController.tabs.resetTabs();
        // 是否重置过 true已重置 false未重置
        popupController.tabs.setFilterSelected(true);
        // position has to be within subItems, or get throws IndexOutOfBoundsException.
        Cid3Entity selectedSubItem = subItems.get(position);
        subAdapter.selectedItem = selectedSubItem;
        topAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
        popupController.dismiss();
        popupController.updateTabTitle();
        if (presenter != null) {
            if (presenter.filterFragment != null) {
                presenter.filterFragment.resetIfLoaded();
            }
            presenter.reportPageView();
        }
        ConvergeListSelectTabs tabs = ConvergeTabCategoryView.this.popupController.tabs;
        if (tabs != null) {
            // Marks the tab bar as having a category choice; selectTopItem(0) sets this flag back
            // to false.
            tabs.categorySelected = true;
        }
    }

    /**
     * Leaves no rows at all, not even "all", until setFilterData runs again, which is allowed now
     * that topCategories is null.
     */
    public void clearSelection() {
        topCategories = null;
        selectedTopIndex = 0;
        topItems.clear();
        subItems.clear();
        topAdapter.notifyDataSetChanged();
        subAdapter.notifyDataSetChanged();
    }

    public void setPopupController(CategoryPopupController popupController) {
        this.popupController = popupController;
    }

    public void matchParentHeight() {
        // The cast needs the container's parent to give it RelativeLayout.LayoutParams; otherwise
        // it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
    }

    public void setPresenter(ConvergeListPresenter presenter) {
        this.presenter = presenter;
    }
}
