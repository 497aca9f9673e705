/*
 * Event carrying nothing but its type string, used as a bare status signal.
 */
package com.weltetia.global.bundles.search.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class StatusEvent extends BaseEvent {
    public StatusEvent(String type) {
        super(type);
    }
}
