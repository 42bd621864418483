package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils2 {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
