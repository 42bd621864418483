/*
 * Holds only a final reference to the PushStatsManager it was made for.
 */
package unnamed;

/**
 * 推送服务的配置监听，属于一个推送统计
 */
class ServiceConfigListener {

    final PushStatsManager owner;

    ServiceConfigListener(PushStatsManager owner) {
        this.owner = owner;
    }
}
