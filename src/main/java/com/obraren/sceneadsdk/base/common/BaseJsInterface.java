/*
 * Base for JavaScript bridge objects; the WebView is held weakly so the bridge does not keep it
 * alive, and after destroy the reference returns null.
 */
package com.obraren.sceneadsdk.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 网页 JS 调用的原生接口的基类：持有上下文和网页
 */
public class BaseJsInterface {

    protected Context mContext;
    protected WeakReference<WebView> webViewReference;

    public BaseJsInterface(Context context, WebView webView, WebContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
    }

    public void destroy() {
        webViewReference.clear();
    }
}
