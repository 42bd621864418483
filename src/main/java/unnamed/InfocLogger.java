/*
 * Writes to Logcat under the infoc tag; log and debug both use debug level, while error and
 * logException use error level.
 */
package unnamed;

import android.util.Log;

/**
 * 埋点数据序列化的日志
 */
final class InfocLogger {

    private static final String TAG = "infoc";

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static void debug(String msg) {
        Log.d(TAG, msg);
    }

    static void error(String msg) {
        Log.e(TAG, msg);
    }

    static void logException(Throwable throwable) {
        // String.valueOf prints null for a null throwable instead of failing.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
