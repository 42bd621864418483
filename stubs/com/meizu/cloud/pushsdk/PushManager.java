// Stand-in for the Meizu push SDK's manager (the SDK is not served; no push server): it keeps the app id it is registered with.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    private static String appId;

    public static void register(Context context, String id, String key) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
