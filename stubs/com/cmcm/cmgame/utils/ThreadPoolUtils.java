// Stand-in for the CM game SDK's thread pool (the SDK is not served): runs each task on a pool thread named after it.
package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(NamedRunnable task) {
        POOL.execute(() -> {
            Thread.currentThread().setName(task.getName());
            task.run();
        });
    }

    public interface NamedRunnable extends Runnable {
        String getName();
    }
}
