package unnamed;

/**
 * 推送服务的配置监听，属于一个推送统计
 */
class PushMessageHandler {

    final PushStatsManager owner;

    PushMessageHandler(PushStatsManager owner) {
        this.owner = owner;
    }
}
