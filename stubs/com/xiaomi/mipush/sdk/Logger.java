// Stand-in for the Xiaomi push SDK's logger (the SDK is not served): it keeps the app's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import unnamed.PushLogger;

public class Logger {

    private static PushLogger logger;

    public static void setLogger(Context context, PushLogger appLogger) {
        // The logger is only stored and never written to, whereas MiPush sends its own log lines
        // to it.
        logger = appLogger;
    }
}
