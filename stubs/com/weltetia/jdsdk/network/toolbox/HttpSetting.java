package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.jdsdk.config.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the framework's request description: one gateway call = functionId + JSON body +
 * host, with its listener and cache settings. Sent by {@link HttpGroup#add(HttpSetting)}.
 */
public class HttpSetting {
    private String functionId;
    private String host;
    private JSONObject jsonParams;
    private boolean useFastJsonParser;
    private int effect;
    private boolean notifyUser;
    private boolean localFileCache;
    private long localFileCacheTime;
    private Object listener;
    private JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener;
    private Object requestToken;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** The host set on this request, or the search gateway when none was set. */
    public String getHost() {
        return host == null || host.isEmpty() ? Configuration.getSearchHost() : host;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void putJsonParam(String key, String value) {
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getEffect() {
        return effect;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public boolean isLocalFileCache() {
        return localFileCache;
    }

    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    public long getLocalFileCacheTime() {
        return localFileCacheTime;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public void setListener(HttpGroup.OnCommonListener listener) {
        this.listener = listener;
    }

    Object getListener() {
        return listener;
    }

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener) {
        this.onQueueCancelListener = onQueueCancelListener;
    }

    /** Stamp set by MultiRequestTokenHelper.bindToken. */
    public void setRequestToken(Object requestToken) {
        this.requestToken = requestToken;
    }

    public Object getRequestToken() {
        return requestToken;
    }

    /** http://host/client.action?functionId=id */
    public String getUrl() {
        return "http://" + getHost() + "/client.action?functionId=" + (functionId == null ? "" : functionId);
    }

    /** The request body: the JSON text of the params. */
    public String getBody() {
        return jsonParams == null ? "{}" : jsonParams.toString();
    }
}
