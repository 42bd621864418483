/*
 * Runs Tasks one at a time on a single background thread, which enqueue starts lazily and feeds
 * through a blocking queue. For each task the worker sends the main-looper handler a message with
 * what 0 before execute and what 1 after it, each carrying the task. With a positive timeout, the
 * worker stops after waiting that long without work, and the next enqueue starts a fresh thread.
 * enqueueDelayed posts through the handler instead of queueing directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PackageQueue {

    private WorkerThread worker;
    private Handler handler = null;
    private volatile Task currentTask;
    private volatile boolean stopped = false;
    private final boolean daemon;
    private int timeoutSeconds = 0;

    public PackageQueue() {
        this(false);
    }

    public PackageQueue(boolean daemon) {
        this(daemon, 0);
    }

    public PackageQueue(boolean daemon, int timeoutSeconds) {
        handler = new CallbackHandler(this, Looper.getMainLooper());
        this.daemon = daemon;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Shares the monitor with enqueue, so enqueue sees either the live worker or null, and in the
     * null case it starts a new thread.
     */
    private synchronized void stopWorker() {
        this.worker = null;
        stopped = true;
    }

    public void enqueueDelayed(Task task, long delayedMs) {
        handler.postDelayed(new DispatchTask(this, task), delayedMs);
    }

    public synchronized void enqueue(Task task) {
        if (worker == null) {
            worker = new WorkerThread();
            worker.setDaemon(daemon);
            // stopped is reset before the start, because a previous worker may have set it when it
            // timed out.
            stopped = false;
            worker.start();
        }
        worker.offer(task);
    }

    private class WorkerThread extends Thread {

        private final LinkedBlockingQueue<Task> queue = new LinkedBlockingQueue<Task>();

        public WorkerThread() {
            super("PackageProcessor");
        }

        public void run() {
            Message msg;

            // A timeout of zero becomes Long.MAX_VALUE seconds, so poll in effect waits forever
            // and the worker never stops on its own.
            long timeout = (timeoutSeconds > 0 ? timeoutSeconds : Long.MAX_VALUE);
            while (!stopped) {
                try {
                    currentTask = queue.poll(timeout, TimeUnit.SECONDS);
                    // Check for a task
                    if (currentTask != null) {
                        msg = handler.obtainMessage(0, currentTask);
                        handler.sendMessage(msg);
                        currentTask.execute();
                        msg = handler.obtainMessage(1, currentTask);
                        handler.sendMessage(msg);
                    } else {
                        // Expired
                        if (timeoutSeconds > 0) {
                            stopWorker();
                        }
                    }
                } catch (InterruptedException | RuntimeException ex) {
                    // Interruptions and task exceptions are logged and the loop goes on, so one
                    // failing task does not end the worker, but a task that throws skips its
                    // after-message.
                    DebugLog.printThrowable(ex);
                }
            }
        }

        public void offer(Task task) {
            queue.add(task);
        }
    }

    public static abstract class Task {

        public abstract void execute();

        public void onStart() {
        }

        public void onFinish() {
        }
    }
}
