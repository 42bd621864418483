/*
 * Builds JavaScript call text and runs it inside a WebView on the main thread.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.MainThreadPoster;

/**
 * 调用网页里的 JS 函数
 */
public class JsCallHelper {

    /**
     * 拼出函数调用，参数都作为 JS 字符串传入
     */
    public static String buildJsCall(String function, Object... args) {
        StringBuilder builder = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            // quote escapes and wraps each argument, so buildJsCall("show", 1, null) gives
            // show("1","null").
            builder.append(JSONObject.quote(String.valueOf(args[i])));
        }
        return builder.append(')').toString();
    }

    /**
     * 在主线程执行这段 JS
     */
    public static void callJs(WebView webView, String js) {
        // WebView methods must run on the UI thread; the result callback is null, so any return
        // value is discarded.
        MainThreadPoster.post(() -> webView.evaluateJavascript(js, null));
    }
}
