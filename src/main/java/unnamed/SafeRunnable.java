/*
 * Runs the wrapped task and catches every Throwable, printing it unless it is a
 * NoClassDefFoundError. The task is cleared only after it returns normally, so one that throws
 * runs again.
 */
package unnamed;

/**
 * 防止NoClassDefFound导致的挂掉问题
 */

public class SafeRunnable implements Runnable {
    public long delay = 0;

    private Runnable runnable;

    public SafeRunnable(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                runnable = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
