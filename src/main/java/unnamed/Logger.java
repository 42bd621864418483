/*
 * Logs warnings under the simple class name of the writer; a null source throws
 * NullPointerException.
 */
package unnamed;

import android.util.Log;

/**
 * The downloader's log, tagged with the class that writes it.
 */
final class Logger {

    private Logger() {
    }

    static void warn(Object source, String message) {
        Log.w(source.getClass().getSimpleName(), message);
    }
}
