/*
 * Writes info-level log lines only after logPackage(true) has been called; the flag starts false,
 * so nothing is logged by default.
 */
package com.obraren.tool.utils;

import android.util.Log;

public class WidgetLogger {

    private static boolean enabled;

    /**
     * 开启或关闭日志
     */
    public static void logPackage(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        log(WidgetLogger.class.getSimpleName(), msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
