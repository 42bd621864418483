/*
 * Static state holder: setters record two flags, initService marks the service as started, and
 * setupAppLifecycle hands the application to AppLifecycleMonitor.
 */
package unnamed;

import android.app.Application;

/**
 * 基础服务的状态
 */
public class ComponentServiceBridge {

    private static boolean oaEnabled;
    private static boolean logcatEnabled;
    private static boolean initialized;

    public static void setOAEnabled(boolean enabled) {
        oaEnabled = enabled;
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void initService(Application application, String appId, String appSecret, String channel, boolean isDebug, String strategyUrl) {
        initialized = true;
    }

    /**
     * True once initService has run; nothing here sets it back to false.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setupAppLifecycle(Application application) {
        AppLifecycleMonitor.init(application);
    }
}
