/*
 * Logs messages at debug level and throwables at warning level, both under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void printThrowable(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
