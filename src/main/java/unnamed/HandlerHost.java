/*
 * A process-wide singleton whose fields are shared with the handler and the background task.
 * register sets the application context and creates the MessageHandler once. unregister posts
 * message 1 to it. release drops pending messages, the handler and the task.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashMap;

/**
 * 后台任务的宿主：任务的结果经 handler（MessageHandler）回到这里，完成时唤醒等在 lock 上的线程
 */
class HandlerHost {

    private static HandlerHost instance;

    final Object lock = new Object();
    int progress;
    AsyncTask<?, ?, ?> task;
    Listener listener;
    Handler handler;
    Context context;
    HashMap<Object, Object> extras;

    static synchronized HandlerHost getInstance() {
        if (instance == null) {
            instance = new HandlerHost();
        }
        return instance;
    }

    /**
     * 在有 Looper 的线程上调用
     */
    void register(Context context) {
        this.context = context.getApplicationContext();
        // A second register keeps the existing handler and only swaps the context; after release,
        // the next register builds a new handler.
        if (handler == null) {
            handler = new MessageHandler(this);
        }
    }

    /**
     * 取消进行中的任务
     */
    void unregister() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    void release() {
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        task = null;
    }

    void onExtras(HashMap<Object, Object> extras) {
        this.extras = extras;
    }

    /**
     * 调用时持有 lock
     */
    void notifyDone() {
        lock.notifyAll();
    }

    interface Listener {
        void onError(String error);
    }
}
