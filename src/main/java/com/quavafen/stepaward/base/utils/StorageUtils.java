/*
 * Gives the absolute path of the app's internal cache directory, which the system may clear when
 * storage runs low.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;

public class StorageUtils {

    /**
     * 应用的缓存目录
     */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
