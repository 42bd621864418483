/*
 * Reads and writes simple values in private SharedPreferences files. The files are opened through
 * the application held by BucketManager, so BucketManager must be initialised before the first
 * call. Every getter and setter goes through prefs with the matching boxed type, which picks the
 * file.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.bucket.BucketManager;

/**
 * 框架公用的 SharedPreferences 读写。每种类型的值存在各自的文件里，同一个键可以各存一个布尔、整数、长整数和字符串
 */
public class SharedPrefsHelper {

    /**
     * Joined with the simple class name, e.g. Integer.class gives the file name
     * tool_prefs_Integer.
     */
    private static final String PREFS_NAME = "tool_prefs_";

    /**
     * Looks the file up on every call; Android caches SharedPreferences instances per name, so
     * repeated lookups return the same object.
     */
    private static SharedPreferences prefs(Class<?> type) {
        return BucketManager.getApplication().getSharedPreferences(PREFS_NAME + type.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(Boolean.class).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value right away.
        prefs(Boolean.class).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs(Integer.class).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs(Integer.class).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs(Long.class).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs(Long.class).edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs(String.class).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(String.class).edit().putString(key, value).apply();
    }
}
