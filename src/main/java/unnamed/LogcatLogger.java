/*
 * Writes push log messages to Android logcat at verbose level under a tag that can be changed.
 */
package unnamed;

import android.util.Log;

public class LogcatLogger implements PushLogger {

    /**
     * Used as the default until setTag replaces it for all later calls.
     */
    private String tag = "xiaomi";

    @Override
    public void log(String content) {
        Log.v(tag, content);
    }

    @Override
    public void logWithThrowable(String content, Throwable t) {
        Log.v(tag, content, t);
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
