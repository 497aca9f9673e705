/*
 * Each constructor fills one shape of filter. The price shape keeps only valueList. The brand
 * shapes wrap a FilterBrand and copy its title into filterName. The (array, type) constructor
 * builds either two category lists or parallel key and value arrays. Selection state sits next to
 * the data: selectedItem and selectedPosition, one selectedOrder and a list of selectedOrders.
 * Both positions start at -1, meaning nothing is chosen. getCategoryList decides which category
 * level callers see.
 */
package com.weltetia.global.bundles.search.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter group parsed from filterItemsData plus its selection: price presets
 * (price.value "min-max" strings), brands (expressionKey), categories (catelogyList, type 1) or
 * ship-from places (shippedFrom.value, type 15: {key, value} objects, key = request key, value =
 * label; a plain string is both).
 */
public class SearchFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SHIPPED_FROM = 15;

    public FilterBrand filterBrand;
    public String filterName;
    public String selectedItem;
    public int selectedPosition = -1;
    public boolean useCid3;

    private String[] valueList;
    private String[] keyList;
    private int selectedOrder = -1;
    private List<Integer> selectedOrders = new ArrayList<>();
    private List<Catelogy> categoryList;
    private List<Catelogy> cid3List;

    /** Price presets; the percent array (share of wares per preset) is not shown anywhere. */
    public SearchFilter(JDJSONArray value, JDJSONArray percent) {
        // The percent array is ignored. A null value array leaves valueList null, so getValueList
        // can return null for this shape.
        valueList = toStrings(value);
    }

    /** Brands from an expressionKey array. */
    public SearchFilter(JDJSONArray expressionKey) {
        filterBrand = new FilterBrand(expressionKey);
        filterName = filterBrand.title;
    }

    /** Brands from a whole filterItemsData object (its expressionKey). */
    public SearchFilter(JDJSONObject filterItemsData) {
        filterBrand = new FilterBrand(filterItemsData);
        filterName = filterBrand.title;
    }

    public SearchFilter(JDJSONArray array, int type) {
        // Every type other than TYPE_CATEGORY, not just TYPE_SHIPPED_FROM, takes the key/value
        // branch below.
        if (type == TYPE_CATEGORY) {
            categoryList = new ArrayList<>();
            cid3List = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JDJSONObject cid2 = array.optJSONObject(i);
                    // Entries that are not objects are skipped without using up an index, so
                    // positions stay dense. Entries [object, 5, object] give two categories at
                    // positions 0 and 1.
                    if (cid2 == null) {
                        continue;
                    }
                    categoryList.add(new Catelogy(cid2, categoryList.size()));
                    JDJSONArray childs = cid2.optJSONArray("childs");
                    // The cid3 children of all cid2 entries go into one flat list and are numbered
                    // across parents. Parents with 2 and 3 children give cid3 positions 0 to 4.
                    for (int j = 0; childs != null && j < childs.size(); j++) {
                        JDJSONObject cid3 = childs.optJSONObject(j);
                        if (cid3 != null) {
                            cid3List.add(new Catelogy(cid3, cid3List.size()));
                        }
                    }
                }
            }
        } else {
            // Here a null array gives two empty arrays rather than null, unlike the price
            // constructor.
            int size = array == null ? 0 : array.size();
            valueList = new String[size];
            keyList = new String[size];
            for (int i = 0; i < size; i++) {
                JDJSONObject item = array.optJSONObject(i);
                if (item != null) {
                    keyList[i] = item.optString("key");
                    valueList[i] = item.optString("value");
                } else {
                    // Entries that are not objects keep their slot, unlike in the category branch.
                    // Both arrays therefore match the input's length and index, and the key at i
                    // always pairs with the label at i.
                    keyList[i] = String.valueOf(array.get(i));
                    valueList[i] = keyList[i];
                }
            }
        }
    }

    private static String[] toStrings(JDJSONArray array) {
        if (array == null) {
            return null;
        }
        String[] strings = new String[array.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(array.get(i));
        }
        return strings;
    }

    public String[] getValueList() {
        return valueList;
    }

    public String[] getKeyList() {
        // Returns an empty array for the price and brand shapes, which never set keyList.
        return keyList == null ? new String[0] : keyList;
    }

    public int getSelectedOrder() {
        return selectedOrder;
    }

    public void setSelectedOrder(int selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    public List<Integer> getSelectedOrders() {
        return selectedOrders;
    }

    /**
     * Stores the caller's list object itself rather than a copy. Passing null makes
     * getSelectedOrders return null.
     */
    public void setSelectedOrders(List<Integer> selectedOrders) {
        this.selectedOrders = selectedOrders;
    }

    /** The cid2 list, or the cid3 children when useCid3 is set (abTest categoryFilterLevel). */
    public List<Catelogy> getCategoryList() {
        // Falls back to the cid2 list when cid3List is missing or empty. Returns null for the
        // non-category shapes, which build neither list.
        if (useCid3 && cid3List != null && !cid3List.isEmpty()) {
            return cid3List;
        }
        return categoryList;
    }
}
