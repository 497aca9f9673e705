package com.weltetia.common.utils;

/** Stand-in for the framework's ArrayUtil: a bounds-safe array read. */
public class ArrayUtil {
    public static Object getValueOfArray(Object[] array, int index, Object defValue) {
        if (array == null || index < 0 || index >= array.length) {
            return defValue;
        }
        return array[index];
    }
}
