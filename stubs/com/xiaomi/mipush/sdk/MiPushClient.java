// Stand-in for the Xiaomi push SDK's client (the SDK is not served; no push server): it keeps the app id it is registered with.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String appId;

    public static void registerPush(Context context, String id, String key) {
        // This only records the id: the key is ignored, and no registration result ever arrives,
        // unlike MiPush.
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
