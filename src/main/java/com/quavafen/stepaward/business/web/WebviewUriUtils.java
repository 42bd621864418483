/*
 * Decides which non-web URLs a WebView hands off to other apps instead of loading itself. A URL
 * starting with http goes back to the WebView. Every other URL is consumed: first by a plain VIEW
 * intent, skipped for whitelisted prefixes, then, for intent: URLs, by the parsed intent, its
 * browser_fallback_url or an app-store page. setWhiteList replaces the shared static prefix list
 * that isInWhiteList scans.
 */
package com.quavafen.stepaward.business.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.utils.BusinessLogUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class WebviewUriUtils {

    /**
     * Entries are prefixes, matched with startsWith, not full URLs.
     */
    private static ArrayList<String> whiteList = new ArrayList<String>() {{
        add("hap://app/com.VIP.VIPQuickAPP");

    }};

    private static void showInstallHint(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("weixin")) {
            ToastUtils.show(context, "请先安装微信app");
        }

        if (url.startsWith("alipays")) {
            ToastUtils.show(context, "请先安装支付宝app");
        }
    }

    /**
     * A null list is ignored and the old list stays; otherwise the caller's own list object
     * becomes the shared list, so later changes to it take effect here.
     */
    public static void setWhiteList(ArrayList<String> list) {
        if (list != null) {
            BusinessLogUtils.log("init " + list.toString());
            whiteList = list;
        }
    }


    private static boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url) || whiteList == null || whiteList.size() == 0) {
            return false;
        }
        for (int i = 0; i < whiteList.size(); i++) {
            if (url.startsWith(whiteList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理webview加载的不合法url （navite无法处理并且会被webview拦截的url）
     * 如微信，支付宝支付链接等
     */
    public static boolean shouldOverrideUrlLoading(WebView view, Uri uri) {
        String url = uri.toString();
        BusinessLogUtils.log(url);
        // The prefix check also covers https; returning false lets the WebView load the page
        // itself.
        if (url.startsWith("http")) {
            return false;
        }
        Context context = view.getContext();
        Context applicationContext = context.getApplicationContext();
        PackageManager manager = applicationContext.getPackageManager();
        if (!isInWhiteList(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            if (intent.resolveActivity(manager) != null) {
                try {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A failed start falls through to the intent: handling and the final return
                    // true.
                    e.printStackTrace();
                }
            } else {
                showInstallHint(url, applicationContext);
            }
        }

        if (url.startsWith("intent:")) {
            try {
                final Intent uriIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                uriIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // BROWSABLE is added and any component or selector named in the URL is cleared, so
                // resolution goes by action, data and category alone.
                uriIntent.setComponent(null);
                uriIntent.setSelector(null);
                if (uriIntent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                    try {
                        uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(uriIntent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    final String appUrl = uriIntent.getStringExtra("browser_fallback_url");
                    if (appUrl != null) {
                        // The fallback page loads in the same WebView and is also passed to the
                        // Sensors tracking helper.
                        view.loadUrl(appUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(view, appUrl);
                    } else {
                        final Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="
                                + uriIntent.getPackage()));
                        if (marketIntent.resolveActivity(manager) != null) {
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(marketIntent);
                            return true;
                        }
                    }
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
