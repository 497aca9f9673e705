/*
 * Event carrying a type string and, optionally, a JSON payload; the single-argument constructor
 * leaves data null.
 */
package com.weltetia.global.bundles.search.event;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;

public class JsonDataEvent extends BaseEvent {
    public JDJSONObject data;
    public JsonDataEvent(String type) {
        super(type);
    }

    public JsonDataEvent(String type, JDJSONObject data) {
        super(type);
        this.data = data;
    }
}
