/*
 * Static wrapper over MMKV's default instance. put picks the encode overload from the value's
 * runtime type, and get picks the decode method from the default's type. A value must therefore be
 * read with a default of the same type it was stored with.
 */
package com.ellevex.idiskkplayer.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV键值存储工具类 (MMKV须先在Application中初始化)
 */
public final class MMKVUtils {

    private MMKVUtils() {
    }

    private static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    /**
     * 按值的类型存储; 其他类型的值以 toString() 存为字符串, null 删除该键
     */
    public static void put(String key, Object value) {
        MMKV mmkv = getMMKV();
        if (value == null) {
            mmkv.removeValueForKey(key);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else {
            // Any other object, such as a String or an enum, is stored as its toString text and
            // reads back only as a string.
            mmkv.encode(key, value.toString());
        }
    }

    /**
     * 按默认值的类型读取; 默认值为 null 或其他类型时按字符串读取
     */
    public static Object get(String key, Object defaultValue) {
        MMKV mmkv = getMMKV();
        if (defaultValue instanceof Boolean) {
            // Unboxing the default selects the primitive decode overload, and the result is boxed
            // again as Object.
            return mmkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mmkv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return mmkv.decodeDouble(key, (Double) defaultValue);
        }
        return mmkv.decodeString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().decodeBool(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().decodeString(key, defaultValue);
    }
}
