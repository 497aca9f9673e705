package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/** Stand-in for the framework's Facebook / Firebase tracking helpers: nothing is reported. */
public class TrackUtil {

    public static void facebokTrack(Context context, String eventName, Bundle params) {
    }

    public static void firebaseUTMTracking(Activity activity, Intent intent, String screenName) {
    }

    /** The tracking context of the app; none is kept here. */
    public static JDJSONObject getTtContext() {
        return null;
    }

    public static void firebaseSearchTrack(Context context, FirebaseParam param) {
    }

    public static void firebaseClickProductTrack(Context context, FirebaseParam param) {
    }

    public static void firebaseViewSearchResultsTrack(Context context, ArrayList<FirebaseParam> params, String itemList) {
    }

    /** Values of one Firebase event. */
    public static class FirebaseParam {
        private String itemId;
        private String itemName;
        private int index;
        private double price;
        private String searchTerm;
        private String itemList;

        public void setItemList(String itemList) {
            this.itemList = itemList;
        }

        public static class Builder {
            private final FirebaseParam param = new FirebaseParam();

            public Builder setItemId(String itemId) {
                param.itemId = itemId;
                return this;
            }

            public Builder setItemName(String itemName) {
                param.itemName = itemName;
                return this;
            }

            public Builder setIndex(int index) {
                param.index = index;
                return this;
            }

            public Builder setPrice(double price) {
                param.price = price;
                return this;
            }

            public Builder setSearchTerm(String searchTerm) {
                param.searchTerm = searchTerm;
                return this;
            }

            public FirebaseParam build() {
                return param;
            }
        }
    }
}
