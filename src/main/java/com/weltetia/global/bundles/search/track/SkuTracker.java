/*
 * Lazily created singleton that collects item JSON for tracking, keeping one entry for each
 * distinct non-empty sku. It also holds coupon, activity, enter-source and order-type values that
 * callers set and read. addItem fills two parallel lists, and clear empties them together.
 * getItems hands out the stored list itself. The static useCid3 flag is separate from the
 * instance.
 */
package com.weltetia.global.bundles.search.track;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

public class SkuTracker {
    private String couponBatchId;
    private String activityId;
    /**
     * Stays -1 until setEnterSource is called.
     */
    private int enterSource = -1;
    /**
     * Starts at 0 until setOrderType is called.
     */
    private int orderType = 0;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SkuTracker instance;
    private boolean couponMode;
    /**
     * Holds the skus already added, so addItem can reject a repeat with contains.
     */
    private List<String> skus = new ArrayList<>();
    private List<JDJSONObject> items = new ArrayList<>();
    /**
     * Static and false by default, so it is shared no matter which instance is in use.
     */
    private static boolean useCid3;

    private SkuTracker() {

    }

    public static SkuTracker getInstance() {
        if (instance == null) {
            instance = new SkuTracker();
        }
        return instance;
    }

    public static boolean isUseCid3() {
        return useCid3;
    }

    public static void setUseCid3(boolean b) {
        useCid3 = b;
    }

    /**
     * itemJson must be non-null. Adding {sku:"1"} twice keeps only the first object, and an item
     * with an empty sku is dropped.
     */
    public void addItem(JDJSONObject itemJson) {
        if (skus == null || items == null) return;
        String sku = itemJson.optString("sku");
        if (!TextUtils.isEmpty(sku) && !skus.contains(sku)) {
            skus.add(sku);
            items.add(itemJson);
        }
    }

    /**
     * Empties both lists together so they stay index-aligned. enterSource, orderType, activityId,
     * couponBatchId and couponMode are kept.
     */
    public void clear() {
        if (skus != null && items != null) {
            items.clear();
            skus.clear();
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCouponBatchId() {
        return couponBatchId;
    }

    // -1 和 6 都记为 "null"
    public String getEnterSourceText() {
        return enterSource == -1 || enterSource == 6 ? "null" : enterSource + "";
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the live list, so a caller's edits also change what hasItems sees.
     */
    public List<JDJSONObject> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public boolean isCouponMode() {
        return couponMode;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCouponBatchId(String couponBatchId) {
        this.couponBatchId = couponBatchId;
    }

    public void setCouponMode(boolean couponMode) {
        this.couponMode = couponMode;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
