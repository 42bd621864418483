/*
 * Posts a runnable to the main thread after a delay through one Handler bound to the main looper,
 * so it can be called from any thread.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
