package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/** Stand-in for the framework's shared asynchronous request pool (one app-wide group). */
public class HttpGroupUtils {
    private static final HttpGroup ASYN_POOL = new HttpGroup();

    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }
}
