package com.weltetia.jdsdk.config;

/**
 * Stand-in for the framework's host configuration. Both gateways are the local stub server,
 * "127.0.0.1:port" from the system property search.server.
 */
public class Configuration {
    public static final String DEFAULT_HOST = "127.0.0.1:8420";

    public static String getSearchHost() {
        return System.getProperty("search.server", DEFAULT_HOST);
    }

    public static String getNgwHost() {
        return System.getProperty("search.server", DEFAULT_HOST);
    }
}
