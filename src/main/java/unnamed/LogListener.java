/*
 * Declares one callback that receives a log line as a string.
 */
package unnamed;

public interface LogListener {
    void onLog(String log);
}
