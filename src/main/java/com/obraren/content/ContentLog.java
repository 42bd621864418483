/*
 * Thin wrapper over android.util.Log in which String.valueOf turns a null message into the text
 * "null" before logging.
 */
package com.obraren.content;

import android.util.Log;

/**
 * 内容模块的日志
 */
public final class ContentLog {

    private ContentLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 开发时看的调试日志
     */
    public static void developD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
