/*
 * The override of ᚏ from u1840 starts a new thread each time it is called. The query goes through
 * HuaweiPush only when the client is non-null and u2c3b.ᚏ.ና accepts it. Otherwise a message goes
 * to u1b8e.ᡀ. queryAgreement only calls the inherited ⰻ.
 */
package unnamed;

import com.huawei.android.hms.agent.common.u1840;
import com.huawei.android.hms.agent.common.u1b8e;
import com.huawei.android.hms.agent.common.u2c3b;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class HuaweiAgreementChecker extends u1840 {
    @Override
    public void ᚏ(int rst, final HuaweiApiClient client) {
        new Thread() {
            @Override
            public void run() {
                if (client != null && u2c3b.ᚏ.ና(client)) {
                    HuaweiPush.HuaweiPushApi.queryAgreement(client);
                } else {
                    u1b8e.ᡀ("client not connted");
                }
            }
        }.start();
    }

    public void queryAgreement() {
        ⰻ();
    }
}
