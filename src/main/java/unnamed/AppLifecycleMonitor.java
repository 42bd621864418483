/*
 * Follows activity lifecycle callbacks to track foreground and background, and passes the events
 * to registered listeners and to MessageBus. init must run with the Application; in the main
 * process it first writes 0 and false to two prefs entries, then registers the callbacks.
 * onActivityStarted increments a stored int and onActivityStopped decrements it. When a stop
 * brings it to zero, background is reported and a stored boolean is set; the next start that sees
 * that boolean reports foreground. Listeners sit in a static copy-on-write list, so add and remove
 * can run while a notification loop is iterating.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.ForegroundHelper;
import com.obraren.tool.utils.ProcessUtils;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.obraren.tool.utils.WidgetLogger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监控应用前后台
 */
public class AppLifecycleMonitor {

    /**
     * Keys built through StringCipher; init writes 0 under the first and false under the second,
     * and only in the main process.
     */
    private static final String PREFS_NAME = StringCipher.encode("");
    private static final String KEY_FIRST_RUN = StringCipher.encode("");

    /**
     * Callbacks run synchronously inside the Activity lifecycle callbacks, so implementations run
     * on the main thread and hold it for as long as they work.
     */
    public interface AppLifecycleListener {
        /**
         * onActivityCreated
         *
         * @param activity activity
         */
        void onActivityCreated(Activity activity);

        /**
         * onActivityDestroyed
         *
         * @param activity activity
         */
        void onActivityDestroyed(Activity activity);
        /**
         * 应用进入前台
         *
         * @param activity activity
         */
        void onAppForeground(Activity activity);

        /**
         * 应用退入后台
         *
         * @param activity activity
         */
        void onAppBackground(Activity activity);
    }

    /**
     * Each notify method walks the list and skips null entries; CopyOnWriteArrayList iterates over
     * a snapshot, so a listener that removes itself during the call does not disturb the loop.
     */
    private static void notifyActivityCreated(Activity activity) {
        for (AppLifecycleListener appLifecycleListener : listeners) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onActivityCreated(activity);
            }
        }
    }

    private static void notifyActivityDestroyed(Activity activity) {
        for (AppLifecycleListener appLifecycleListener : listeners) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onActivityDestroyed(activity);
            }
        }
    }

    private static void notifyAppForeground(Activity activity) {
        for (AppLifecycleListener appLifecycleListener : listeners) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onAppForeground(activity);
            }
        }
    }

    private static void notifyAppBackground(Activity activity) {
        for (AppLifecycleListener appLifecycleListener : listeners) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onAppBackground(activity);
            }
        }
    }

    /**
     * Static, so registrations outlive any single Activity; listeners stay strongly referenced
     * until removeListener is called.
     */
    private static CopyOnWriteArrayList<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Calling this twice registers a second callback set, and every event is then counted and
     * dispatched twice.
     */
    public static void init(final Application application) {

        // Secondary processes skip this reset, so starting one of them does not overwrite the
        // values the main process keeps.
        if (application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            //根据包名判断是否为主进程
            SharedPrefsHelper.putInt(PREFS_NAME, 0);
            SharedPrefsHelper.putBoolean(KEY_FIRST_RUN, false);
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                dispatchCreated(activity);
                MessageBus.post(StringCipher.encode(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //增加处于前台app标记
                FlagStore.setActiveFlag(true);

                WidgetLogger.log(StringCipher.encode(""), StringCipher.encode("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encode(""), 2);

                // Read, add one, write back. For example a stored 0 becomes 1 on the first start,
                // the check below reads 1 and sets ForegroundHelper to foreground; a second
                // started Activity moves it to 2 without triggering again.
                int count = (SharedPrefsHelper.getInt(StringCipher.encode(""), 0) + 1);
                SharedPrefsHelper.putInt(StringCipher.encode(""), count);
                if (SharedPrefsHelper.getInt(StringCipher.encode(""), 0) == 1) {
                    ForegroundHelper.setForeground(true);
                }

                // True here means an earlier stop took the count to zero; it is cleared before
                // listeners are notified, so one return to the app gives one foreground callback.
                if (SharedPrefsHelper.getBoolean(StringCipher.encode(""), false)) {
                    WidgetLogger.log(StringCipher.encode(""), StringCipher.encode(""));

                    SharedPrefsHelper.putBoolean(StringCipher.encode(""), false);
                    notifyAppForeground(activity);
                    MessageBus.post(StringCipher.encode(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                WidgetLogger.log(StringCipher.encode(""), StringCipher.encode("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encode(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                WidgetLogger.log(StringCipher.encode(""), StringCipher.encode("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encode(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                WidgetLogger.log(StringCipher.encode(""), StringCipher.encode("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encode(""), 5);

                // Mirrors the increment in onActivityStarted. With two started activities, one
                // stop gives 1, the boolean is stored false and nothing fires; the last stop gives
                // 0, the boolean is stored true and the background listeners run.
                int count = (SharedPrefsHelper.getInt(StringCipher.encode(""), 0) - 1);
                SharedPrefsHelper.putInt(StringCipher.encode(""), count);
                SharedPrefsHelper.putBoolean(StringCipher.encode(""), count == 0);
                if (count == 0) {
                    WidgetLogger.log(StringCipher.encode(""), StringCipher.encode(""));

                    notifyAppBackground(activity);
                    ForegroundHelper.setForeground(false);
                    MessageBus.post(StringCipher.encode(""), 12);
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyActivityDestroyed(activity);
                MessageBus.post(StringCipher.encode(""), 6);
            }
        });
    }

    /**
     * Looks for the very same reference first; a listener that was never added leaves the list
     * unchanged.
     */
    public static void removeListener(AppLifecycleListener listener) {
        AppLifecycleListener appLifecycleListener = null;
        for (AppLifecycleListener registered : listeners) {
            if (listener == registered) {
                appLifecycleListener = registered;
                break;
            }
        }
        if (appLifecycleListener != null) {
            listeners.remove(appLifecycleListener);
        }
    }

    /**
     * contains uses equals, so adding the same listener twice keeps a single entry and it is
     * notified once per event.
     */
    public static void addListener(AppLifecycleListener listener) {
        boolean contains = listeners.contains(listener);
        if (!contains) {
            listeners.add(listener);
        }
    }

    /**
     * Package-private entry to the created fan-out, called by the registered onActivityCreated
     * callback.
     */
    static void dispatchCreated(Activity activity) {
        notifyActivityCreated(activity);
    }
}
