package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Stand-in for the framework's JSON array: a fastjson JSONArray whose object elements are handed
 * out as JDJSONObject.
 */
public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super();
    }

    public JDJSONArray(List<?> list) {
        super();
        if (list != null) {
            for (Object o : list) {
                super.add(JDJSON.wrap(o));
            }
        }
    }

    private Object wrapped(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        Object value = super.get(index);
        Object w = JDJSON.wrap(value);
        if (w != value) {
            super.set(index, w);
        }
        return w;
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object value = wrapped(index);
        if (value instanceof String && !((String) value).isEmpty()) {
            return JDJSON.parseObject((String) value);
        }
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    @Override
    public JDJSONArray getJSONArray(int index) {
        Object value = wrapped(index);
        if (value instanceof String && !((String) value).isEmpty()) {
            return JDJSON.parseArray((String) value);
        }
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    public JDJSONObject optJSONObject(int index) {
        Object value = wrapped(index);
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }
}
