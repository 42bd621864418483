/*
 * Writes tagged error-level log lines for ad statistics, and only when
 * AppContextHolder.isEnabled() is true; the nested UnguardedLog writes the same formats with no
 * such check. The shorter logCall overloads pad the missing arguments with "" and pass them down
 * to the four-text form, so each call message has the shape "clazz# method(), t1 t2 t3 t4".
 */
package unnamed;

import android.util.Log;

public class AdStatsLog {
    private final static String TAG = "U_ROI_AdStats";

    /**
     * Error entries take the form "clazz method text", and the throwable goes to Log.e so that its
     * stack trace is printed as well.
     */
    public static void logError(String clazz, String method, Object text, Throwable throwable) {
        if(AppContextHolder.isEnabled()) {
            Log.e(TAG, clazz + " " + method + " " + text, throwable);
        }
    }

    public static void logCall(String clazz, String method, Object text) {
        logCall(clazz, method, text, "");
    }

    public static void logCall(String clazz, String method, Object text1, Object text2) {
        logCall(clazz, method, text1, text2, "");
    }

    public static void logCall(String clazz, String method, Object text1, Object text2, Object text3) {
        logCall(clazz, method, text1, text2, text3, "");
    }

    public static void logCall(String clazz, String method, Object text1, Object text2, Object text3, Object text4) {
        // The check comes before the string concatenation, so no message is built while logging is
        // disabled.
        if(AppContextHolder.isEnabled()) {
            Log.e(TAG, clazz + "# " + method + "(), " + text1 + " " + text2 + " " + text3 + " " + text4);
        }
    }

    /**
     * Uses the same message formats as the outer methods, but skips the isEnabled check and logs
     * in every case.
     */
    public static class UnguardedLog {
        public static void logError(String clazz, String method, Object text, Throwable throwable) {
            Log.e(TAG, clazz + " " + method + " " + text, throwable);
        }

        public static void logCall(String clazz, String method, Object text1, Object text2, Object text3) {
            logCall(clazz, method, text1, text2, text3, "");
        }

        public static void logCall(String clazz, String method, Object text1, Object text2, Object text3, Object text4) {
            Log.e(TAG, clazz + "# " + method + "(), " + text1 + " " + text2 + " " + text3 + " " + text4);
        }
    }
}
