package com.weltetia.common.utils.http;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * Stand-in for the framework's request token helper: only the reply to the latest request bound
 * on this instance has permission, so stale replies can be dropped.
 */
public class MultiRequestTokenHelper {
    private volatile Object latestToken;

    public void bindToken(HttpSetting setting) {
        Object token = new Object();
        latestToken = token;
        setting.setRequestToken(token);
    }

    public boolean hasPermission(HttpResponse response) {
        return response != null && response.getHttpSetting() != null
                && latestToken != null && response.getHttpSetting().getRequestToken() == latestToken;
    }
}
