/*
 * Serializable settings for a nearby tab: a show value, a module name, a title and a list of
 * key/value filters. All of these are reached through plain getters and setters. Because the class
 * is Serializable, it can be stored as an Intent or Bundle extra. List itself is not Serializable,
 * so the list actually assigned must be one, such as ArrayList.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

public class NearByTab implements Serializable{
    private String showNearbyTab;
    private String moduleName;
    private String nearbyTabTitle;
    private List<NearbyTabFilterBean> nearbyTabFilter;

    public String getModuleName() {
        return moduleName;
    }

    public List<NearbyTabFilterBean> getNearbyTabFilter() {
        return nearbyTabFilter;
    }

    public String getNearbyTabTitle() {
        return nearbyTabTitle;
    }

    public String getShowNearbyTab() {
        return showNearbyTab;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNearbyTabFilter(List<NearbyTabFilterBean> nearbyTabFilter) {
        this.nearbyTabFilter = nearbyTabFilter;
    }

    public void setNearbyTabTitle(String nearbyTabTitle) {
        this.nearbyTabTitle = nearbyTabTitle;
    }

    public void setShowNearbyTab(String showNearbyTab) {
        this.showNearbyTab = showNearbyTab;
    }

    /**
     * Static nested and Serializable itself, so each filter in the list serializes without needing
     * an outer NearByTab.
     */
    public static class NearbyTabFilterBean implements Serializable{
        /**
         * bodyKey : xxx1
         * bodyValue : yyy1
         */

        private String bodyKey;
        private String bodyValue;

        public String getBodyKey() {
            return bodyKey;
        }

        public String getBodyValue() {
            return bodyValue;
        }

        public void setBodyKey(String bodyKey) {
            this.bodyKey = bodyKey;
        }

        public void setBodyValue(String bodyValue) {
            this.bodyValue = bodyValue;
        }
    }
}
