/*
 * Only log is abstract; logWithThrowable goes through logError, whose default drops the Throwable,
 * and setTag does nothing unless overridden.
 */
package unnamed;

/**
 * 推送 SDK 的日志接口：带异常的日志与调试日志默认按普通日志输出
 */
public interface PushLogger {

    void log(String content);

    default void logError(String content, Throwable t) {
        log(content);
    }

    default void logDebug(String content) {
        log(content);
    }

    default void logWithThrowable(String content, Throwable t) {
        logError(content, t);
    }

    default void setTag(String tag) {
    }
}
