package com.weltetia.common.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's remote config: values "space.key" from mobile-config.properties
 * beside this class; setConfig overrides one value at run time.
 */
public class JDMobileConfigUtils {
    private static final Properties DEFAULTS = new Properties();
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();

    static {
        try (InputStream in = JDMobileConfigUtils.class.getResourceAsStream("mobile-config.properties")) {
            if (in != null) {
                DEFAULTS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
    }

    public static String getConfig(String space, String key) {
        return getConfig(space, key, "");
    }

    public static String getConfig(String space, String key, String defaultValue) {
        String name = space + "." + key;
        String value = OVERRIDES.get(name);
        if (value == null) {
            value = DEFAULTS.getProperty(name);
        }
        return value == null ? defaultValue : value;
    }

    /** Overrides one value (null restores the shipped one). */
    public static void setConfig(String space, String key, String value) {
        if (value == null) {
            OVERRIDES.remove(space + "." + key);
        } else {
            OVERRIDES.put(space + "." + key, value);
        }
    }
}
