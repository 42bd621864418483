/*
 * Shares one process-wide scheduled executor with two threads for background and delayed work.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolHelper {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static ScheduledExecutorService getExecutor() {
        return executor;
    }
}
