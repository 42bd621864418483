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
        handler.postDelayed(task, delayMillis);
    }
}
