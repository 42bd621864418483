/*
 * Called once per entry with a tag, level, frame offset, extra object and text.
 */
package unnamed;

/**
 * 收下 {@link TagLogger} 的每条日志
 */
public interface LogCollector {

    void log(String tag, int level, int frameOffset, Object extra, String msg);
}
