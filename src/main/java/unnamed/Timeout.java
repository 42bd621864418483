/*
 * Contract for a restartable, cancellable timeout that reports firing.
 */
package unnamed;

/**
 * A timeout that can be started (again), cancelled and asked whether it fired (RetryTimer).
 */
interface Timeout {
    boolean isFired();

    void start();

    void cancel();
}
