package com.weltetia.cleanmvp.engine;

import android.app.Activity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/** Stand-in for the framework's per-screen request group holder; destroying it cancels the group. */
public class HttpGroupUtil {
    private HttpGroup httpGroup;

    /** The group of this holder (made on first use), tied to the given screen. */
    public synchronized HttpGroup getHttpGroupWithNPSGroup(IMyActivity myActivity, Object npsGroup) {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        if (myActivity instanceof Activity) {
            httpGroup.getHttpGroupSetting().setMyActivity((Activity) myActivity);
        }
        return httpGroup;
    }

    public synchronized void destroyHttpGroup() {
        if (httpGroup != null) {
            httpGroup.cancel();
            httpGroup = null;
        }
    }
}
