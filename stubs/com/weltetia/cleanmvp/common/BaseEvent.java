package com.weltetia.cleanmvp.common;

/** Stand-in for the framework's BaseEvent: an EventBus event identified by its type string. */
public class BaseEvent {
    private final String type;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
