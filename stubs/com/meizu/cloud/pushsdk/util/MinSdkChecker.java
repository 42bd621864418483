// Stand-in for the Meizu push SDK's version check (the SDK is not served): notification styles need API 16.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {

    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
