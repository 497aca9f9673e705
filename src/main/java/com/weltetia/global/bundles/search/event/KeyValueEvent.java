/*
 * Event carrying a type string plus one string key and one string value, both assigned directly.
 */
package com.weltetia.global.bundles.search.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class KeyValueEvent extends BaseEvent {

    public String value;

    public String key;

    public KeyValueEvent(String type, String key, String value) {
        super(type);
        this.key = key;
        this.value = value;
    }
}
