/*
 * Thin wrapper over android.util.Log that checks SceneAdSdk.isDebug() on every call, so switching
 * debug mode takes effect immediately.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 调试模式下才输出的日志
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    private static String tag(String tag) {
        // A null or empty tag falls back to "SceneAdSdk". For example, logi(null, "x") logs under
        // that tag.
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static boolean isLogEnable() {
        return SceneAdSdk.isDebug();
    }

    public static void logv(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, Throwable throwable) {
        if (SceneAdSdk.isDebug()) {
            // The throwable's toString becomes the message, and Log.e appends its stack trace.
            Log.e(tag(tag), String.valueOf(throwable), throwable);
        }
    }
}
