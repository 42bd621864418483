/*
 * info writes the message to Logcat at info level under the given tag.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

public class CrashLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
