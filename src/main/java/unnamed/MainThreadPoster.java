/*
 * One Handler on the main looper queues every task, so even a call made on the main thread runs
 * the task later, never inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程
 */
public class MainThreadPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /**
     * Same effect as postDelayed below.
     */
    public static void post(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
