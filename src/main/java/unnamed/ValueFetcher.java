/*
 * Pairs a lock with a volatile value; parse turns null into an empty string.
 */
package unnamed;

/**
 * 等一个由回调送来的值：回调设好 value 后唤醒在 lock 上等待的线程
 */
class ValueFetcher {

    final Object lock = new Object();
    volatile String value;

    /**
     * 送来的文本去掉首尾空白，没有时为空串
     */
    static String parse(String text) {
        return text == null ? "" : text.trim();
    }
}
