/*
 * Shop filter strip for the product list: a top row opening the address switch dialog, a
 * horizontal row of tiled shop tags, and a more button opening an O2OShopPopup with the same tags.
 * bindFilterTags stores the tags and presenter, and a pick from the row or the popup goes through
 * onTagSelected, which applies a filter via applyFilterKey and dismisses the popup. selectedType
 * remembers the last applied type so position 0 can clear it, and while the presenter's request
 * params contain that type, bindFilterTags keeps the current binding.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.adapter.TiledTagAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.O2OShopPopup;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.global.plugin.address.AddressSwitchParam;

import java.util.ArrayList;

public class ProductListO2OShopView extends FrameLayout {
    private LinearLayout topLayout;
    private RelativeLayout moreContainer;
    private LinearLayout bottomLayout;
    /**
     * Set only when a tag at a nonzero position with non-empty type and value is applied; nothing
     * here resets it.
     */
    String selectedType;
    Context context;
    TextView titleView;
    ProductListO2OShopListView shopList;
    ProductListPresenter filterManager;
    private ShopFilterTagsInfo filterTags;
    String addressText;
    private ArrayList<String> selectedValues;
    private O2OShopPopup popupHelper;

    public ProductListO2OShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        popupHelper = new O2OShopPopup(this, context);
        LayoutInflater.from(this.context).inflate(R.layout.a2, this, true);
        topLayout = findViewById(R.id.dv);
        bottomLayout = findViewById(R.id.e9);
        shopList = findViewById(R.id.e8);
        // 1001 is not the grid type, so tags appear in one horizontal row.
        shopList.setLayoutType(1001);
        titleView = findViewById(R.id.du);
        moreContainer = findViewById(R.id.e7);
        topLayout.setOnClickListener(new O2OLocateClickListener(this));

    }

    /**
     * Collects the non-empty values of the current tags into one reused list, cleared on each
     * call, and passes them to the address dialog. owner.context must be a ProductListActivity or
     * the cast throws.
     */
    static void showAddressSwitch(ProductListO2OShopView owner) {
        if (owner.selectedValues == null) {
            owner.selectedValues = new ArrayList<>();
        }
        owner.selectedValues.clear();
        if (owner.filterTags != null && owner.filterTags.getTiledFilterTags() != null && owner.filterTags.getTiledFilterTags().size() > 0) {
            for (ShopFilterTagsInfo.TiledFilterTagsBean item : owner.filterTags.getTiledFilterTags()) {
                if (!TextUtils.isEmpty(item.getTiledTagValue())) {
                    owner.selectedValues.add(item.getTiledTagValue());
                }
            }
        }
        AddressSwitchParam addressSwitchParam = new AddressSwitchParam(1, owner.selectedValues, true, 27904, "Search_ProductList");
        AddressManagerProxy.INSTANCE.showGlobalAddressSwitchDialog((ProductListActivity) owner.context, addressSwitchParam, new AddressSwitchListener(owner));

    }

    /**
     * Falls back to this view when the top row was not found.
     */
    public View getTopView() {
        if (topLayout != null) {
            return topLayout;
        }
        return this;
    }

    public void onTagSelected(ShopFilterTagsInfo.TiledFilterTagsBean item, int position) {
        if (item != null && filterManager != null) {
            // Position 0 clears the filter by applying an empty value for the remembered type, or
            // an empty key when none was chosen. Other positions apply only when both type and
            // value are non-empty; a tag with type "x" and empty value changes nothing, yet the
            // popup below still closes.
            if (position == 0) {
                if (!TextUtils.isEmpty(selectedType)) {
                    filterManager.applyFilterKey(selectedType, "");
                } else {
                    filterManager.applyFilterKey("", "");
                }
            } else {
                String newType = item.getTiledTagType();
                String newValue = item.getTiledTagValue();
                if (!TextUtils.isEmpty(newType) && !TextUtils.isEmpty(newValue)) {
                    selectedType = newType;
                    filterManager.applyFilterKey(newType, newValue);
                }
            }
        }
        if (popupHelper != null && popupHelper.isShowing()) {
            popupHelper.dismiss();
        }
    }


    public void setBottomVisibility(int visibility) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visibility);
        }
    }

    public void bindFilterTags(ShopFilterTagsInfo tags, ProductListPresenter presenter) {
        // The title falls back to the presenter's address field only while addressText is empty.
        if (presenter != null) {
            if (TextUtils.isEmpty(addressText)) {
                if (titleView != null) {
                    titleView.setText(presenter.getAddressField(3));
                }
            }
        }
        // While a shop filter of the remembered type is in the request params, the existing tags
        // and listeners are kept.
        if (presenter != null && presenter.requestParams != null && !TextUtils.isEmpty(selectedType) && presenter.requestParams.has(selectedType)) {
            return;
        }
        // Null tags or a null tag list leave the earlier binding untouched.
        if (tags == null || tags.getTiledFilterTags() == null) {
            return;
        }
        this.filterTags = tags;
        this.filterManager = presenter;
        // The popup and the row get the same list, so a row position matches the popup item
        // highlighted on click.
        popupHelper.setShops(tags.getTiledFilterTags());
        shopList.setShopTags(tags.getTiledFilterTags());
        shopList.setOnTagClickListener(new TiledTagAdapter.OnTiledClickListener() {
            @Override
            public void onTagClick(ShopFilterTagsInfo.TiledFilterTagsBean item, int position) {
                popupHelper.highlightItem(position);
                onTagSelected(item, position);
            }
        });
        moreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHelper.show();
            }
        });
        // More opens the full list, shown only beyond two tags: three tags make it visible.
        if (tags.getTiledFilterTags().size() <= 2) {
            moreContainer.setVisibility(GONE);
        } else {
            moreContainer.setVisibility(VISIBLE);
        }

    }

    public void scrollToShop(int position) {
        if (shopList != null) {
            shopList.scrollToTag(position);
        }
    }
}
