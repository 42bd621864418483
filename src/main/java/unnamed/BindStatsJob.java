/*
 * A push-service Job whose process step asks its listener to report bind statistics; the type goes
 * to the Job base, and getDesc gives a fixed description.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 在推送服务的任务里上报一次绑定统计
 */
class BindStatsJob extends XMPushService.Job {

    final BindStatsListener listener;

    BindStatsJob(BindStatsListener listener, int type) {
        super(type);
        this.listener = listener;
    }

    @Override
    public String getDesc() {
        return "bind stats";
    }

    @Override
    public void process() {
        listener.reportBindStats();
    }
}
