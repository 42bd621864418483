package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.bucket.BucketManager;

/**
 * 框架公用的 SharedPreferences 读写。取值时键下存的是别的类型则返回默认值
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "tool_prefs";

    private static SharedPreferences prefs() {
        return BucketManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static <T> T get(String key, Class<T> type, T defValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return get(key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return get(key, Long.class, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return get(key, String.class, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
