/*
 * Progress callback base with a one-way cancel flag: once cancel is called, isCancelled stays
 * true.
 */
package unnamed;

public abstract class CancellableProgressTask {
    private boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected abstract void onProgress(int type, long current, long total);
}
