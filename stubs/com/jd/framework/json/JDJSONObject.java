package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the framework's JSON object: a fastjson JSONObject with org.json style opt* reads.
 * Nested maps and lists are handed out as JDJSONObject / JDJSONArray.
 */
public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super();
    }

    public JDJSONObject(Map<String, Object> map) {
        super();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                super.put(e.getKey(), JDJSON.wrap(e.getValue()));
            }
        }
    }

    public static JDJSONObject parseObject(String text) {
        return JDJSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JDJSON.parseObject(text, clazz);
    }

    public static Object toJSON(Object javaObject) {
        return JDJSON.toJSON(javaObject);
    }

    /** Wraps a nested value in place, so later changes to it stay in this object. */
    private Object wrapped(String key) {
        Object value = super.get(key);
        Object w = JDJSON.wrap(value);
        if (w != value) {
            super.put(key, w);
        }
        return w;
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        Object value = wrapped(key);
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            return JDJSON.parseObject((String) value);
        }
        return null;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        Object value = wrapped(key);
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            return JDJSON.parseArray((String) value);
        }
        return null;
    }

    public JDJSONObject optJSONObject(String key) {
        Object value = wrapped(key);
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = wrapped(key);
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = super.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        Object value = super.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /** True when the key is missing or holds null. */
    public boolean isNull(String key) {
        return super.get(key) == null;
    }
}
