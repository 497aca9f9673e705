package com.weltetia.global.bundles.search.track;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created shared instance that keeps at most one item JSON per distinct non-empty sku.
 */
public class SkuTracker {
    private String pageId;
    private String source;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    private int count = 0;
    private static SkuTracker instance;
    private boolean submitted;
    private List<String> skus = new ArrayList<>();
    private List<JDJSONObject> items = new ArrayList<>();
    /**
     * Static, so it is shared apart from the instance and clear does not reset it.
     */
    private static boolean flag;

    private SkuTracker() {

    }

    public static SkuTracker getInstance() {
        if (instance == null) {
            instance = new SkuTracker();
        }
        return instance;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean b) {
        flag = b;
    }

    /**
     * itemJson must be non-null. An empty or already seen sku is dropped, so the first item for
     * each sku wins.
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
     * Empties both lists together so they stay index-aligned. Position, count, source, pageId and
     * submitted are kept.
     */
    public void clear() {
        if (skus != null && items != null) {
            items.clear();
            skus.clear();
        }
    }

    public String getSource() {
        return source;
    }

    public String getPageId() {
        return pageId;
    }

    // -1 和 6 都记为 "null"
    public String getPositionText() {
        // Any other value, including 0, is printed as its decimal text; for example, 3 gives "3".
        return position == -1 || position == 6 ? "null" : position + "";
    }

    public int getCount() {
        return count;
    }

    public List<JDJSONObject> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
