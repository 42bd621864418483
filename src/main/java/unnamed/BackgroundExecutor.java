/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread. getInstance
 * returns one shared instance, built the first time it is called because the holder class loads
 * only then; the public constructor can still make separate instances, each with its own thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private final ExecutorService executor;

    private static class InstanceHolder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void executeInBackground(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
