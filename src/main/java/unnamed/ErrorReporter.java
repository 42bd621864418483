/*
 * Static logging for the image loader: warnings are built with String.format, errors are logged
 * with their stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * The image loader's log.
 */
final class ErrorReporter {

    private static final String TAG = "ImageLoader";

    private ErrorReporter() {
    }

    static void warn(String message, Object... args) {
        // message is a format string, so a literal % in it must be written %%.
        Log.w(TAG, String.format(message, args));
    }

    static void report(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
