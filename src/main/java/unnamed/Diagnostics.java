/*
 * Static helpers for the statistics code: a Handler on a freshly started HandlerThread, and debug
 * logging under one tag.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * 统计上报的后台线程与日志
 */
final class Diagnostics {

    private static final String TAG = "Diagnostics";

    /**
     * 在一个新的后台线程上处理消息的 Handler
     */
    static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // start comes first because getLooper waits until the running thread has made its looper.
        thread.start();
        return new Handler(thread.getLooper());
    }

    static void log(String msg) {
        Log.d(TAG, msg);
    }
}
