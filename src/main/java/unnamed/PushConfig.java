/*
 * Reads both values once, in the constructor, from the router's pay provider and from the
 * service's ㄣ() call; neither changes afterwards.
 */
package unnamed;

import com.obraren.tool.router.RouterProviderManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.u168f;

/**
 * 推送统计的配置：应用的小米推送 key（配置 Provider 找不到时为空）与推送服务的连接
 */
public class PushConfig {

    final String appKey;
    final u168f connection;

    PushConfig(XMPushService service) {
        AppInfoProvider info = RouterProviderManager.getInstance().getPayProvider();
        appKey = info != null ? info.getXiaomiAppKey() : null;
        connection = service.ㄣ();
    }
}
