/*
 * Runs the side filter panel of a search screen, with price fields, a price preset grid, a brand
 * list, category and shipping flows, a configured filter list and a filter group list, and
 * implements SearchFilterView so the FilterPresenter attached in createPresenter can fill, show
 * and hide them. Views are bound in onActivityCreated before the presenter's restoreState runs,
 * and many view methods use those fields without null checks. Typed prices, preset taps and the
 * presenter's price filter are kept in step through text watchers and syncPriceSelection. Filter
 * group choices collect in selectedGroupValues until applyOnDrawerClose hands them to the
 * presenter. Category drill-down opens ProductFilterSecondPageFragment in a drawer, and its result
 * comes back through onFragmentResult; shipping and brand state live in the SearchState singleton.
 */
package com.weltetia.global.bundles.search.filter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.adapter.FilterGroupAdapter;
import com.weltetia.global.bundles.search.adapter.PriceFilterAdapter;
import com.weltetia.global.bundles.search.cache.SearchState;
import com.weltetia.global.bundles.search.contract.SearchFilterView;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.ViewCallback;
import com.weltetia.global.bundles.search.model.entity.Catelogy;
import com.weltetia.global.bundles.search.model.entity.SearchFilter;
import com.weltetia.global.bundles.search.model.entity.productlist.FilterItemsDataEntity;
import com.weltetia.global.bundles.search.presenter.FilterPresenter;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayoutManager;
import com.weltetia.global.bundles.search.view.CustomView.NoScrollListview;
import com.weltetia.global.sdk.utils.UnStatusBarTintUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterFragment extends MvpBaseFragment<FilterPresenter, BaseNavigator> implements SearchFilterView, ViewCallback
{

    private PriceFilterAdapter priceAdapter;
    /**
     * Price presets given to setFilterItems; its price.selectPosition is the highlighted preset
     * index, with -1 for none, and syncPriceSelection and the preset listener both write it.
     */
    private FilterItemsDataEntity filterItems;
    /**
     * Maps a filter group value to the option values chosen in it; updateGroupSelection keeps it
     * free of duplicates and of empty lists, and setFilterGroupAdapter and clearCategoryAndGroups
     * empty it.
     */
    HashMap<String, ArrayList<String>> selectedGroupValues = new HashMap<>();
    private TextView selectedBrandText;
    private TextView clearButton;
    private TextView submitButton;
    private ImageView brandMoreIcon;
    TextView brandMoreLabel;

    private View shippedContainer;


    private FlowLayout shippedFlow;
    private FlowLayout categoryFlow;
    private NoScrollListview filterGroupList;

    //recycleview start
    private RecyclerView priceList;
    private RecyclerView configuredFilterList;
    private RecyclerView brandList;
    //recycleview end


    private TextView configuredFilterTitle;


    private TextView minPriceView;

    private TextView maxPriceView;


    private TextView categoryNameText;
    private JDDrawerLayout drawerLayout;
    FrameLayout drawerContainer;
    /**
     * Holds the second page fragment from showCategoryPage until onFragmentResult sets it back to
     * null.
     */
    BaseFilterFragment childFragment;

    /**
     * Fold flag for the brand list; toggleBrandFold sets it from its argument and inverts it after
     * the posted height change.
     */
    boolean brandExpanded = true;
    boolean skipApplyOnClose = false;
    /**
     * Static, so its value is shared by every FilterFragment instance, not kept per fragment.
     */
    public static boolean reset = false;
    private boolean viewsBound = false;

    /**
     * Puts both flags back to false, so the next applyOnDrawerClose sends the group selection
     * again.
     */
    public void resetState() {
        skipApplyOnClose = false;
        reset = false;
    }

    public void applyOnDrawerClose() {
        // While skipApplyOnClose is set, the group selection is not sent to the presenter.
        if (skipApplyOnClose)
            return;
        getPresenter().applyFilters(selectedGroupValues);
    }

    public void resetIfLoaded() {
        // Skipped until onActivityCreated has bound the views, because clearPriceFields uses them.
        if (viewsBound) {
            getPresenter().resetFilters(false);
            clearPriceFields();
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open; showCategoryPage uses it
     * to open the second page and onFragmentResult uses it to close it again.
     */
    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
        } else {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    /**
     * Handles the result of the second page; request code 1 is the one showCategoryPage sets, so a
     * chosen category updates the label, the category flow and the presenter.
     */
    public void onFragmentResult(final Bundle bundle) {
        toggleDrawer();
        int requestCode = bundle.getInt("request_code");
        if (requestCode == 1) {
            final Catelogy catelogy = (Catelogy) bundle.getSerializable("categoy");
            if (catelogy != null) {
                categoryNameText.setText(catelogy.name);
                selectCategoryItem(catelogy.name, catelogy.position);
                presenter.selectCategory(catelogy);
            }
        } else if (requestCode == 5) {
            // Request code 5 is handled on a later message through NoOpRunnable, not inline.
            post(new NoOpRunnable(this));
        }
        // Cleared for every request code, including results that carry no category.
        childFragment = null;
    }

    /**
     * Looks up every view from the inflated layout and wires its listeners before setting
     * viewsBound and calling the presenter's restoreState; views used later by presenter callbacks
     * must be looked up here, ahead of restoreState.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        (getFilterPresenter()).setActivity(getActivity());

        configuredFilterTitle = getView().findViewById(R.id.b);
        configuredFilterList = getView().findViewById(R.id.ay);
        priceList = getView().findViewById(R.id.ax);

        minPriceView = getView().findViewById(R.id.bx);
        maxPriceView = getView().findViewById(R.id.bu);

        brandMoreLabel = getView().findViewById(R.id.aq);
        brandMoreIcon = getView().findViewById(R.id.ar);
        shippedFlow = getView().findViewById(R.id.ap);
        shippedContainer = getView().findViewById(R.id.er);
        selectedBrandText = getView().findViewById(R.id.g2);
        brandList = getView().findViewById(R.id.as);
        // The fold, reset and apply listeners get this fragment, so they can reach its fields and
        // presenter.
        brandMoreIcon.setOnClickListener(new FoldClickListener(this));

        categoryFlow = getView().findViewById(R.id.at);
        categoryNameText = getView().findViewById(R.id.g1);

        clearButton = getView().findViewById(R.id.a2);
        clearButton.setOnClickListener(new ResetClickListener(this));

        submitButton = getView().findViewById(R.id.a1);
        submitButton.setOnClickListener(new ApplyClickListener(this));
        drawerLayout = getView().findViewById(R.id.a3);
        drawerLayout.setScrimColor(getResources().getColor(R.color.a));
        // locked closed
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With the drawer locked closed the user can't swipe it open, but openDrawer and
        // closeDrawer in toggleDrawer still move it.
        drawerContainer = getView().findViewById(R.id.ep);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
        drawerContainer.setOnTouchListener(new TouchConsumeListener(this));
        drawerContainer.post(new LayoutWidthRunnable(this));
        // Set before restoreState runs, so resetIfLoaded may reset from then on; before this
        // the views are not bound.
        viewsBound = true;
        filterGroupList = getView().findViewById(R.id.fa);
        View view = getView().findViewById(R.id.fo);
        // When status bar tinting is on, the spacer view is set to the status bar height, so the
        // panel content starts below the status bar.
        if (UnStatusBarTintUtil.isEnable(thisActivity)) {
            int statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(thisActivity);
            ViewGroup.LayoutParams viewLp = view.getLayoutParams();
            viewLp.height = statusBarHeight;
            view.setLayoutParams(viewLp);
        }
        (getFilterPresenter()).restoreState(getArguments());
    }


    /**
     * Creates the presenter and attaches this fragment as its UI, so the presenter can call the
     * SearchFilterView methods here.
     */
    protected BasePresenter createPresenter() {
        presenter = new FilterPresenter();
        presenter.attachUI(this);
        return presenter;
    }

    public FilterPresenter getFilterPresenter() {
        return getPresenter();
    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is created for this fragment.
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent; onActivityCreated then finds all the views in it.
        return ImageUtil.inflate(getActivity().getApplicationContext(), R.layout.s, null);
    }

    @Override
    public String getMinPrice() {
        // Returns "" when the views are not bound yet, so a caller gets an empty price instead of
        // a crash; getMaxPrice does the same.
        return minPriceView == null ? "" : minPriceView.getText().toString();
    }

    @Override
    public void setConfiguredFiltersVisible(boolean visible) {
        if (visible) {
            SearchUtils.setVisible(configuredFilterTitle);
            SearchUtils.setVisible(configuredFilterList);
        } else {
            SearchUtils.setGone(configuredFilterTitle);
            SearchUtils.setGone(configuredFilterList);
        }
    }

    @Override
    public void setShippingVisible(boolean visible) {
        if (visible) {
            shippedContainer.setVisibility(View.VISIBLE);
            shippedFlow.setVisibility(View.VISIBLE);
        } else {
            shippedContainer.setVisibility(View.GONE);
            shippedFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBrandAdapter(RecyclerView.Adapter adapter) {
        // The brand list is set up only when SearchState holds a brand filter with filterBrand
        // data; otherwise the whole brand section is hidden and the adapter is not attached.
        if (SearchState.getInstance().getBrandFilter() != null && SearchState.getInstance().getBrandFilter().filterBrand != null) {
            final FlowLayoutManager manager = new FlowLayoutManager();
            // The manager is created without showAll; toggleBrandFold(true) then starts the list
            // collapsed.
            manager.showAll = false;
            brandList.setLayoutManager(manager);
            brandList.setAdapter(adapter);
            brandExpanded = true;
            toggleBrandFold(true);
        } else {
            setBrandVisible(false);
        }
    }

    @Override
    public void setBrandVisible(boolean visible) {
        if (visible) {
            SearchUtils.setVisible(brandMoreLabel);
            SearchUtils.setVisible(brandMoreIcon);
            SearchUtils.setVisible(brandList);

        } else {
            SearchUtils.setGone(brandMoreLabel);
            SearchUtils.setGone(brandMoreIcon);
            SearchUtils.setGone(brandList);
        }
    }

    /**
     * Example: adding ("color", "red") twice and then ("color", "blue") leaves color mapped to
     * [red, blue]; removing red and then blue drops the color key entirely.
     */
    @Override
    public void updateGroupSelection(boolean added, String groupValue, String optionValue) {
        // Option values are kept per group; adding a value already present has no effect.
        if (added) {
            ArrayList<String> values;
            if (selectedGroupValues.containsKey(groupValue)) {
                values = selectedGroupValues.get(groupValue);
            } else {
                values = new ArrayList<>();
            }
            if (!values.contains(optionValue)) {
                values.add(optionValue);
            }
            // The put is needed for a newly created list; for an existing list it stores the same
            // object again.
            selectedGroupValues.put(groupValue, values);
        } else {
            if (selectedGroupValues.containsKey(groupValue)) {
                ArrayList<String> values = selectedGroupValues.get(groupValue);
                if (values.contains(optionValue)) {
                    values.remove(optionValue);
                }
                // A group whose last value is removed is dropped from the map, so the map never
                // holds an empty list.
                if (values.size() == 0) {
                    selectedGroupValues.remove(groupValue);
                }
            }
        }
    }


    /**
     * Selects the preset at pos in the presenter's price filter and asks the presenter to refresh
     * the price filters from it.
     */
    static void applyOrder(FilterFragment filterFragment, SearchFilter filter, int pos) {
        filter.setSelectedOrder(pos);
        filterFragment.getPresenter().refreshPriceFilters(filter);
    }

    /**
     * Recomputes the highlighted price preset from the typed min and max and redraws the preset
     * grid; nothing happens when there are no price presets.
     */
    static void syncPriceSelection(FilterFragment filterFragment) {
        if (filterFragment.filterItems != null && filterFragment.filterItems.price != null && filterFragment.filterItems.price.value != null && !filterFragment.filterItems.price.value.isEmpty()) {
            String min = filterFragment.minPriceView.getText().toString();
            String max = filterFragment.maxPriceView.getText().toString();
            // Each miss writes -1 and a match stops the loop, so the result is the first matching
            // index or -1. Example: values whose parts are (0, 50) and (50, 100) with typed 50 and
            // 100 give -1 at i=0, then 1 at i=1.
            for (int i = 0; i < filterFragment.filterItems.price.value.size(); i++) {
                String item = filterFragment.filterItems.price.value.get(i);
                if (TextUtils.equals(min, SearchUtils.getFirstPart(item)) && TextUtils.equals(max, SearchUtils.getSecondPart(item))) {
                    filterFragment.filterItems.price.selectPosition = i;
                    break;
                } else {
                    filterFragment.filterItems.price.selectPosition = -1;
                }
            }
            if (filterFragment.priceAdapter != null) {
                filterFragment.priceAdapter.notifyDataSetChanged();
            }
        }
    }

    // Clears the category selection and the selected values of every filter group
    static void clearCategoryAndGroups(FilterFragment filterFragment) {
        // The category flow and the label are cleared on screen before the presenter is told to
        // drop its category choice.
        filterFragment.categoryFlow.clearSelection();
        filterFragment.categoryNameText.setText("");
        filterFragment.getPresenter().clearCategorySelection();
        // The group-value map is cleared only when the list shows a FilterGroupAdapter, together with
        // that adapter's selection.
        if (filterFragment.filterGroupList.getAdapter() instanceof FilterGroupAdapter) {
            if (filterFragment.selectedGroupValues != null) {
                filterFragment.selectedGroupValues.clear();
                ((FilterGroupAdapter) filterFragment.filterGroupList.getAdapter()).resetAll();
            }
        }
    }

    /**
     * Fills the price fields from priceRange and attaches the watchers that keep the typed prices,
     * the presenter's price filter and the preset grid in step.
     */
    @Override
    public void initPriceFields(String priceRange) {
        showPriceRange(priceRange);
        // Each field shows its hint only while it has no focus, and the hint is blanked while it
        // is being edited.
        minPriceView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((TextView) v).setHint(getContext().getResources().getString(R.string.l));
                } else {
                    ((TextView) v).setHint("");
                }
            }
        });
        maxPriceView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ((TextView) v).setHint(getContext().getResources().getString(R.string.k));
                } else {
                    ((TextView) v).setHint("");
                }
            }
        });

        minPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is ignored, so clearing a field leaves the presenter's selected order
                // and the highlighted preset as they were.
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                SearchFilter priceFilter = getPresenter().getPriceFilter();
                if (priceFilter != null && priceFilter.getValueList() != null) {
                    int totalCount = priceFilter.getValueList().length;
                    if (totalCount > 0) {
                        // Looks for a preset whose first part equals the new min text and whose
                        // second part equals the current max text; applyOrder selects the first
                        // such preset.
                        int j = 0;
                        for (; j < totalCount; j++) {
                            if (TextUtils.equals(editable, SearchUtils.getFirstPart(priceFilter.getValueList()[j])) && TextUtils.equals(maxPriceView.getText(), SearchUtils.getSecondPart(priceFilter.getValueList()[j]))) {
                                applyOrder(FilterFragment.this, priceFilter, j);
                                break;
                            }
                        }
                        // j reaches totalCount only when nothing matched, so the presenter's price
                        // filter is set to no selection and refreshed.
                        if (j == totalCount) {
                            priceFilter.setSelectedOrder(-1);
                            getPresenter().refreshPriceFilters(priceFilter);
                        }
                        // Runs after either branch, so the preset grid highlight follows the typed
                        // values as well.
                        syncPriceSelection(FilterFragment.this);
                    }
                }
            }
        });

        // Mirrors the min watcher: the new max text is matched against the second part and the
        // current min text against the first part.
        maxPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    return;
                }
                SearchFilter priceFilter = getPresenter().getPriceFilter();
                if (priceFilter != null && priceFilter.getValueList() != null) {
                    int totalCount = priceFilter.getValueList().length;
                    if (totalCount > 0) {
                        int j = 0;
                        for (; j < totalCount; j++) {
                            if (TextUtils.equals(editable, SearchUtils.getSecondPart(priceFilter.getValueList()[j])) && TextUtils.equals(minPriceView.getText(), SearchUtils.getFirstPart(priceFilter.getValueList()[j]))) {
                                applyOrder(FilterFragment.this, priceFilter, j);
                                break;
                            }
                        }
                        if (j == totalCount) {
                            priceFilter.setSelectedOrder(-1);
                            getPresenter().refreshPriceFilters(priceFilter);
                        }
                        syncPriceSelection(FilterFragment.this);
                    }
                }
            }
        });

        SearchFilter priceFilter = getPresenter().getPriceFilter();
        // The fields are prefilled from the priceRange only when no price order is selected, and
        // never for "" or "0".
        if ((priceFilter == null || priceFilter.getSelectedOrder() == -1) && !TextUtils.equals(priceRange, "") && !TextUtils.equals(priceRange, "0")) {
            minPriceView.setText(SearchUtils.getFirstPart(priceRange));
            maxPriceView.setText(SearchUtils.getSecondPart(priceRange));
        }

        // Added after the prefill above, so the prefilled text is never passed to these two
        // watchers.
        minPriceView.addTextChangedListener(new MinPriceWatcher(this));

        maxPriceView.addTextChangedListener(new MaxPriceWatcher(this));
    }



    /**
     * Empties both fields; the requestFocus and clearFocus pair makes each field lose focus,
     * which, once initPriceFields has set the focus listeners, puts its hint back.
     */
    @Override
    public void clearPriceFields() {
        minPriceView.setText("");
        minPriceView.requestFocus();
        minPriceView.clearFocus();
        maxPriceView.setText("");
        maxPriceView.requestFocus();
        maxPriceView.clearFocus();
    }

    /**
     * Splits priceRange into min and max and fills the fields. Example: parts ("", "100") give min
     * "0" and max "100"; parts ("0", "") give both fields empty; parts ("10", "") stay as they
     * are.
     */
    @Override
    public void showPriceRange(String priceRange) {
        String min = SearchUtils.getFirstPart(priceRange);
        String max = SearchUtils.getSecondPart(priceRange);
        if (TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            min = "0";
        } else if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            if ("0".equals(min))
                min = "";
        }
        minPriceView.setText(min);
        maxPriceView.setText(max);
    }

    @Override
    public void showPriceBounds(String initialPrice, String finalPrice) {
        // Posted, so the text is set on a later message; the null check covers a call made before
        // the views are bound, and a null price is shown as an empty field.
        post(new Runnable() {
            @Override
            public void run() {
                // 价格筛选控件
                if (minPriceView != null && maxPriceView != null) {
                    minPriceView.setText(initialPrice == null ? "" : initialPrice.toString());
                    maxPriceView.setText(finalPrice == null ? "" : finalPrice.toString());
                }
            }
        });

    }


    @Override
    public void setPricePresetsVisible(boolean visible) {
        if (visible) {
            SearchUtils.setVisible(priceList);
        } else {
            SearchUtils.setGone(priceList);
        }
    }


    @Override
    public void setPricePresetAdapter(RecyclerView.Adapter adapter) {
        // A null adapter leaves the grid's current layout manager and adapter in place.
        if(adapter==null){
            return;
        }
        // Presets are laid out three to a row.
        priceList.setLayoutManager(new GridLayoutManager(getActivity(),3));
        priceList.setAdapter(adapter);
    }

    /**
     * Stores the price presets and builds the preset grid from them, or hides the grid when there
     * are none.
     */
    public void setFilterItems(FilterItemsDataEntity filterItems) {
        this.filterItems = filterItems;
        if (filterItems != null && filterItems.price != null) {
            setPricePresetsVisible(true);
            priceAdapter = new PriceFilterAdapter(getContext(), this.filterItems.price);
            priceAdapter.setListener(new PriceFilterAdapter.OnPriceSelectListener() {
                @Override
                public void onPriceSelected(int selected, int clickedPosition) {
                    FilterFragment.this.filterItems.price.selectPosition = selected;
                    priceAdapter.notifyDataSetChanged();
                    // A deselect gives -1, and -1 or an index past the list clears both fields;
                    // otherwise the tapped range is written to the fields, which fires the price
                    // text watchers.
                    if (FilterFragment.this.filterItems.price.selectPosition == -1 || FilterFragment.this.filterItems.price.value == null || FilterFragment.this.filterItems.price.selectPosition >= FilterFragment.this.filterItems.price.value.size()) {
                        clearPriceFields();
                    } else {
                        String priceRange = FilterFragment.this.filterItems.price.value.get(selected);
                        minPriceView.setText(com.weltetia.global.bundles.search.util2.SearchUtils.getFirstPart(priceRange));
                        maxPriceView.setText(com.weltetia.global.bundles.search.util2.SearchUtils.getSecondPart(priceRange));
                    }
                }
            });
            setPricePresetAdapter(priceAdapter);
        } else {
            setPricePresetsVisible(false);
        }
    }

    @Override
    public void showCategoryName(String category) {
        categoryNameText.setText(category);
    }

    @Override
    public void setFilterGroupAdapter(FilterGroupAdapter adapter) {
        // A new group adapter starts with an empty group selection.
        selectedGroupValues.clear();
        // The list is null before onActivityCreated binds it; the map is still cleared then.
        if(filterGroupList!=null){
            filterGroupList.setAdapter(adapter);
        }
    }

    /**
     * Clears the category flow first, so at most this one item is marked selected.
     */
    @Override
    public void selectCategoryItem(String text, int position) {
        Log.e("refreshCategoriesCheckedState", "text = " + text);
        categoryFlow.clearSelection();
        categoryFlow.selectItem(text, position);
    }

    @Override
    public String getMaxPrice() {
        return maxPriceView == null ? "" : maxPriceView.getText().toString();
    }

    /**
     * Resizes the brand list after a post, once FlowLayoutManager can report lines and height.
     * Example: total 300px at 2x density gives padding 40 and a cap of 184+40=224; true sets 224
     * and false sets 340.
     */
    @Override
    public void toggleBrandFold(final boolean expanded) {
        brandExpanded = expanded;
        final FlowLayoutManager manager = (FlowLayoutManager) brandList.getLayoutManager();
        post(new Runnable() {
            @Override
            public void run() {
                // Folding applies only beyond two lines of brands; with two or fewer the fold icon
                // is hidden and the list takes its full height.
                if (manager.getLineCount() > 2) {
                    int padding = DPIUtil.dip2px(20f);
                    int brandExpandedHeight = manager.getTotalHeight() + padding;
                    int brandCollectHeight = DPIUtil.dip2px(92f) + padding;
                    brandList.getLayoutParams().height = brandExpanded ? Math.min(brandExpandedHeight, brandCollectHeight) : Math.max(brandExpandedHeight, brandCollectHeight);
                    if (Log.D) {
                        Log.d("showMoreJdBrand", brandExpanded + "==" + brandExpandedHeight + "==" + brandCollectHeight);
                    }
                    brandMoreIcon.setImageResource(brandExpanded ? R.drawable.ba : R.drawable.bb);
                    // Inverted after the height is set, so the fold icon's next action uses the
                    // opposite state.
                    brandExpanded = !brandExpanded;
                    brandList.requestLayout();
                    SearchUtils.setVisible(brandMoreIcon);
                } else {
                    SearchUtils.setGone(brandMoreIcon);
                    int padding = DPIUtil.dip2px(20f);
                    brandList.getLayoutParams().height = manager.getTotalHeight() + padding;
                    brandList.requestLayout();
                }
            }
        });
    }

    /**
     * Sets a flow layout for the configured filters and, after a post, sizes the list to the
     * manager's total height plus its top and bottom padding, so the list is not cut short or left
     * with extra space.
     */
    @Override
    public void setConfiguredFilterAdapter(ConfiguredFilterAdapter adapter, int count) {
        final FlowLayoutManager manager = new FlowLayoutManager();
        configuredFilterList.setLayoutManager(manager);
        configuredFilterList.setAdapter(adapter);
        post(new Runnable() {
            @Override
            public void run() {
                int totalHeight = manager.getTotalHeight();
                ViewGroup.LayoutParams viewLp = configuredFilterList.getLayoutParams();
                viewLp.height = totalHeight + configuredFilterList.getPaddingBottom() + configuredFilterList.getPaddingTop();
                configuredFilterList.requestLayout();
            }
        });

    }

    @Override
    public void showShippingOptions(ArrayList<String> data) {
        // Shipping options are shown with no line limit and are not expandable.
        shippedFlow.setMaxLines(-1, false);
        shippedFlow.setItemListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelected(boolean selected, String value, int position) {
                // Writes the tapped option into SearchState's shipped-from filter and puts it as
                // the shippedFrom param; a deselect resets order and position to -1, the item to
                // "" and the param to null.
                SearchFilter shippingFilter = SearchState.getInstance().getShippedFromFilter();
                if (selected) {
                    shippingFilter.setSelectedOrder(position);
                    shippingFilter.selectedPosition = position;
                    shippingFilter.selectedItem = value;
                } else {
                    shippingFilter.setSelectedOrder(-1);
                    shippingFilter.selectedPosition = -1;
                    shippingFilter.selectedItem = "";
                }
                SearchState.getInstance().setShippedFromFilter(shippingFilter);
                SearchState.getInstance().putParam("shippedFrom", selected ? value : null);
            }
        });
        shippedFlow.setItems(data);
        SearchFilter shippingFilter = SearchState.getInstance().getShippedFromFilter();
        String selectedItem = shippingFilter.selectedItem;
        // The initial selection comes from SearchState; a null item clears the flow, otherwise the
        // stored item and position are selected.
        if (null == selectedItem) {
            shippedFlow.clearSelection();
        } else {
            shippedFlow.selectItem(selectedItem, shippingFilter.selectedPosition);
        }
    }

    @Override
    public void selectShippingItem(String text, int position) {
        shippedFlow.clearSelection();
        shippedFlow.selectItem(text, position);

    }

    /**
     * Shows the category names of filter in a flow of at most two lines that can be expanded, with
     * the given select and more listeners, and marks the stored selection.
     */
    @Override
    public void bindCategories(final SearchFilter filter, final FlowLayout.OnItemSelectListener listener, final FlowLayout.OnMoreClickListener morelistener) {
        if (null == filter || null == filter.getCategoryList() || filter.getCategoryList().size() <= 0) {
            // A null filter or an empty category list hides the category section and leaves the
            // flow untouched.
            getView().findViewById(R.id.d6).setVisibility(View.GONE);
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < filter.getCategoryList().size(); i++) {
            items.add(filter.getCategoryList().get(i).name);
        }
        categoryFlow.setMaxLines(2, false);
        categoryFlow.setExpandable(true);
        categoryFlow.setItemListener(listener);
        categoryFlow.setMoreListener(morelistener);
        categoryFlow.setItems(items);
        categoryFlow.selectItem(filter.selectedItem, filter.selectedPosition);
        getView().findViewById(R.id.d6).setVisibility(View.VISIBLE);
    }

    /**
     * Opens ProductFilterSecondPageFragment in the drawer container with request code 1 and the
     * presenter's keyword; this fragment is its result callback, so the choice returns through
     * onFragmentResult.
     */
    @Override
    public void showCategoryPage(SearchFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "from_category");
        bundle.putInt("request_code", 1);
        ProductFilterSecondPageFragment productFilterSecondPageFragment = new ProductFilterSecondPageFragment();
        productFilterSecondPageFragment.setResultCallback(this);
        if (null != filter) {
            productFilterSecondPageFragment.setFilter(filter);
        }
        String keyword = getPresenter().keyword;
        bundle.putString("keyword", keyword);
        productFilterSecondPageFragment.setArguments(bundle);
        childFragment = productFilterSecondPageFragment;
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Pops every back stack entry before the replace, so earlier entries are removed
            // first.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.ep, productFilterSecondPageFragment);
            // commitAllowingStateLoss is used when SDKUtils.isSDKVersionMoreThan23 reports true;
            // otherwise a plain commit is used.
            if (SDKUtils.isSDKVersionMoreThan23()) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } catch (Exception e) {
            // Any exception from the transaction is caught, and its trace is printed only when
            // Log.E is set; the drawer is toggled either way.
            if (Log.E)
                e.printStackTrace();
        }
        toggleDrawer();

    }


    @Override
    public void clearBrandSummary() {
        selectedBrandText.setText("");
    }

    /**
     * Shows the selected brand names as a comma-separated list, or empties the text when no order
     * is selected; returns without change when the brand data is missing.
     */
    @Override
    public void updateBrandSummary() {
        // 所有原始数据
        SearchFilter brandFilter = SearchState.getInstance().getBrandFilter();
        if (brandFilter == null || brandFilter.filterBrand == null || brandFilter.filterBrand.value == null)
            return;

        List<String> filterValues = brandFilter.filterBrand.value;

        // 已选中数据订单
        List<Integer> selectedOrder = brandFilter.getSelectedOrders();

        if (selectedOrder == null || selectedOrder.size() == 0) {
            selectedBrandText.setText("");
            return;
        }

        List<String> selectedValues = new ArrayList<>();
        // Names follow the brand value list order, not the selection order. Example: values [A, B,
        // C] with selected orders [2, 0] give "A,C".
        for (int i = 0; i < filterValues.size(); i++) {
            if (selectedOrder.contains(i)) {
                selectedValues.add(filterValues.get(i));
            }
        }

        // 显示
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedValues.size(); i++) {
            builder.append(selectedValues.get(i));
            if (i != selectedValues.size() - 1) {
                builder.append(",");
            }
        }
        selectedBrandText.setText(builder);
    }

    /**
     * Returns false, so the key event is not consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
