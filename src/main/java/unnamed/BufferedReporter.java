/*
 * EventBuffer calls scheduleFlush(2) on this while it is under its threshold; flush sends at once.
 */
package unnamed;

/**
 * 管着一个事件缓冲的上报方：立即发出，或稍后再发（from 为请求的来处，只记日志）
 */
interface BufferedReporter {

    void flush();

    void scheduleFlush(int from);
}
