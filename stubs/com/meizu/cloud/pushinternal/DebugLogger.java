// Stand-in for the Meizu push SDK's logger (the SDK is not served): errors go to logcat.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
