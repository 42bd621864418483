/*
 * An EventUploader that can also flush every held event.
 */
package unnamed;

/**
 * 统计事件的发送方：发出一个事件，或把攒下的事件都发出
 */
interface StatisticsSender extends EventUploader {

    void flush();
}
