package com.quavafen.stepaward.business.utils;

import android.util.Log;

import com.obraren.stepaward.business.BusinessConfig;

/**
 * 业务层日志：debug 开启时才输出
 */
public class LogUtils2 {

    public static void log(String tag, String msg) {
        if (BusinessConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
