/*
 * Reports search-page click and exposure events through JDMtaUtils under the SearchActivity class
 * name and the Search_Activity page. It also derives a short suffix from a device id that is read
 * from preferences once.
 */
package com.weltetia.global.bundles.search.track;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class SearchActivityTracker extends BaseTracker{

    /**
     * Set only in the static block, so it is always 0.
     */
    public static final int mode;
    private static final String deviceId;

    static {
        mode = 0;
        // Read once at class load, so later changes to the preference are not seen.
        deviceId = CommonUtil.getStringFromPreference("searchDeviceId", "");
    }

    /**
     * Returns the last two characters, so "abc12" gives "12". An empty id, or one of length 1,
     * gives the literal "null".
     */
    public static String getDeviceIdSuffix() {
        String deviceStr = "null";
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.length() >= 2) {
                int len = deviceId.length();
                deviceStr = deviceId.substring(len - 2);
            }
        }
        return deviceStr;
    }

    /**
     * A null chained builder becomes an empty string, but safeParamBuilder is built without a null
     * check and must be non-null.
     */
    public static void trackSearchActivityClick(Context context, String eventId,ChainedParamBuilder chainedParamBuilder,SafeParamBuilder safeParamBuilder) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.SearchActivity", chainedParamBuilder==null?"":chainedParamBuilder.build(), safeParamBuilder.build(),"Search_Activity");
    }

    /**
     * pageId goes in the slot where trackSearchActivityClick passes the chained string, and a null
     * safeParamBuilder becomes an empty string.
     */
    public static void trackSearchActivityExpose(Context context, String eventId,String pageId,SafeParamBuilder safeParamBuilder) {
        JDMtaUtils.onClickWithPageId(context, eventId, "com.weltetia.global.bundles.search.activity.SearchActivity", pageId==null?"":pageId, safeParamBuilder==null?"":safeParamBuilder.build(),"Search_Activity");
    }
}
