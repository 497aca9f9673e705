package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

/** Stand-in for the framework's reply: the JSON object body of one request. */
public class HttpResponse {
    private final HttpSetting httpSetting;
    private final String body;
    private JDJSONObject json;

    public HttpResponse(HttpSetting httpSetting, String body) {
        this.httpSetting = httpSetting;
        this.body = body == null ? "" : body;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    /** The root object of the reply (an empty object for an empty body). */
    public synchronized JDJSONObject getFastJsonObject() {
        if (json == null) {
            JDJSONObject parsed = JDJSON.parseObject(body);
            json = parsed == null ? new JDJSONObject() : parsed;
        }
        return json;
    }

    /** The reply text. */
    @Override
    public String toString() {
        return body;
    }
}
