/*
 * Keeps the application Context and an enabled flag in static volatile fields, so every thread
 * reads the latest write; getAppContext returns null until init receives a non-null context.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder {

    private static volatile Context appContext;
    private static volatile boolean enabled = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not retained.
        appContext = context.getApplicationContext();
    }

}
