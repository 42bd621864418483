/*
 * Static helpers posting, delaying and cancelling Runnables on one Handler bound to the main
 * looper, so every task runs on the main thread; postDelayed and removeTask are aliases of
 * schedule and cancel.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务
 */
public class DelayedTaskHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        schedule(task, delayMillis);
    }

    public static void removeTask(Runnable task) {
        cancel(task);
    }

    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * 同一个任务还在等待时先取消它，只执行一次
     */
    public static void postOnce(Runnable task) {
        // Removing first also drops delayed posts of the same task, so it runs once, now.
        handler.removeCallbacks(task);
        handler.post(task);
    }
}
