package com.weltetia.jdsdk.utils;

import java.io.Serializable;

/** Stand-in for the framework's container that carries a URLParamMap through a Bundle. */
public class SerializableContainer implements Serializable {
    private URLParamMap map;

    public URLParamMap getMap() {
        return map;
    }

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}
