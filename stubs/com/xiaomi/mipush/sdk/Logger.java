// Stand-in for the Xiaomi push SDK's logger (the SDK is not served): it keeps the app's logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import unnamed.Logger2;

public class Logger {

    private static Logger2 logger;

    public static void setLogger(Context context, Logger2 appLogger) {
        logger = appLogger;
    }
}
