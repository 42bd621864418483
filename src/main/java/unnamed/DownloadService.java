/*
 * Drains one static queue of Runnables shared by all instances: doWork polls until the queue is
 * empty, running each task on the calling thread, including tasks added meanwhile.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 下载服务：待下载的任务排着队，存储卡可用时逐个下载
 */
final class DownloadService {

    static final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    final String logTag = "DownloadService";

    void doWork() {
        for (Runnable task; (task = pendingTasks.poll()) != null; ) {
            task.run();
        }
    }
}
