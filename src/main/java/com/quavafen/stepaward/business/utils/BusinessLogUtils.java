/*
 * Writes debug-level Android log lines only while BusinessConfig.debugEnabled is true, and always
 * writes error lines; the one-argument log uses the fixed tag "business".
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

import com.obraren.stepaward.business.BusinessConfig;

/**
 * 业务层日志：debug 开启时才输出，错误总是输出
 */
public class BusinessLogUtils {

    private static final String TAG = "business";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (BusinessConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
