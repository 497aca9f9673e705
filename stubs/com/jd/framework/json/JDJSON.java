package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.jd.framework.json.anotation.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's JSON entry point: hands on to fastjson. Binding to a class first
 * renames keys named by the framework's own {@link JSONField} annotations to the field names.
 */
public class JDJSON {

    public static JDJSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return (JDJSONObject) wrap(JSON.parseObject(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object tree = JSON.parse(text);
        rename(tree, clazz);
        return JSON.parseObject(JSON.toJSONString(tree), clazz);
    }

    public static JDJSONArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return (JDJSONArray) wrap(JSON.parseArray(text));
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object tree = JSON.parse(text);
        if (tree instanceof List) {
            for (Object o : (List<?>) tree) {
                rename(o, clazz);
            }
        }
        return JSON.parseArray(JSON.toJSONString(tree), clazz);
    }

    public static Object toJSON(Object javaObject) {
        return wrap(JSON.toJSON(javaObject));
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** Maps become JDJSONObject and lists JDJSONArray (deeply); other values are returned as they are. */
    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof JDJSONObject || value instanceof JDJSONArray) {
            return value;
        }
        if (value instanceof Map) {
            return new JDJSONObject((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return new JDJSONArray((List<?>) value);
        }
        return value;
    }

    /** Renames, throughout the parsed tree, each annotated key to the name of the field it binds to. */
    @SuppressWarnings("unchecked")
    private static void rename(Object json, Type type) {
        if (json == null || type == null) {
            return;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type raw = pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (raw instanceof Class && Collection.class.isAssignableFrom((Class<?>) raw) && json instanceof List) {
                for (Object o : (List<?>) json) {
                    rename(o, args[0]);
                }
            } else if (raw instanceof Class && Map.class.isAssignableFrom((Class<?>) raw) && json instanceof Map) {
                for (Object o : ((Map<?, ?>) json).values()) {
                    rename(o, args[1]);
                }
            }
            return;
        }
        if (!(type instanceof Class)) {
            return;
        }
        Class<?> clazz = (Class<?>) type;
        if (clazz.isArray() && json instanceof List) {
            for (Object o : (List<?>) json) {
                rename(o, clazz.getComponentType());
            }
            return;
        }
        if (!(json instanceof Map) || clazz.isPrimitive() || clazz.getName().startsWith("java.")
                || Map.class.isAssignableFrom(clazz) || Collection.class.isAssignableFrom(clazz)) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) json;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                JSONField annotation = field.getAnnotation(JSONField.class);
                if (annotation != null && !annotation.name().isEmpty() && !annotation.name().equals(name)) {
                    map.remove(name);
                    if (map.containsKey(annotation.name())) {
                        map.put(name, map.remove(annotation.name()));
                    }
                }
                rename(map.get(keyFor(map, name)), field.getGenericType());
            }
        }
    }

    private static String keyFor(Map<String, Object> map, String name) {
        if (map.containsKey(name)) {
            return name;
        }
        for (String key : new ArrayList<>(map.keySet())) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return name;
    }
}
