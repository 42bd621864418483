/*
 * Adds a one-argument getLong to SharedPrefsHelper that passes 0 as the default for the key.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.tool.utils.SharedPrefsHelper;

/**
 * 业务层的偏好读写，存在框架的 SharedPrefsHelper 里
 */
public class PreferenceUtils extends SharedPrefsHelper {

    public static long getLong(String key) {
        return getLong(key, 0L);
    }
}
