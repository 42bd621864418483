/*
 * Reads device identifiers for the SDK: the Android ID, unless the SDK disables it, and the
 * default WebView User-Agent.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class Machine {

    /**
     * 设备的 Android ID，禁用时为 null
     */
    public static String getDeviceAndroidId(Context context) {
        // Checked first, so the secure setting is never read while Android ID is disabled.
        if (SceneAdSdk.isDisableAndroidId()) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 网页（WebView）的 User-Agent
     */
    public static String getUserAgentWeb() {
        // Uses the SDK's Application rather than a caller's context; the call needs API 17 or
        // later.
        return WebSettings.getDefaultUserAgent(SceneAdSdk.getApplication());
    }
}
