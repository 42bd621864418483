/*
 * Turns Huawei push notification receipt on or off. setNotifyEnabled stores the wanted state and
 * calls the inherited ⰻ. The overridden ᚏ callback then starts a thread that passes that state to
 * HuaweiPush when the client is non-null and passes the u2c3b check. Otherwise it logs that the
 * client is not connected.
 */
package unnamed;

import com.huawei.android.hms.agent.common.u1840;
import com.huawei.android.hms.agent.common.u1b8e;
import com.huawei.android.hms.agent.common.u2c3b;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class PushNotifyManager extends u1840 {

    /**
     * Read on the background thread in ᚏ, so it holds whatever setNotifyEnabled last stored.
     */
    boolean notifyEnabled;
    @Override
    public void ᚏ(final int retCode, final HuaweiApiClient client) {
        new Thread() {
            @Override
            public void run() {
                if(null != client && u2c3b.ᚏ.ና(client)) {
                    HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, notifyEnabled);
                } else {
                    u1b8e.ᡀ("client not connted");
                }
            }
        }.start();
    }

    public void setNotifyEnabled(boolean enabled){
        this.notifyEnabled = enabled;
        ⰻ();
    }
}
