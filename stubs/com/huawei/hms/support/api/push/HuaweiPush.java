// Stand-in for the Huawei HMS push API (the SDK is not served; no push server): it answers only on a connected client.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public class HuaweiPush {

    public static final PushApi HuaweiPushApi = new PushApi();

    public static class PushApi {
        public void queryAgreement(HuaweiApiClient client) {
            check(client);
        }

        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enabled) {
            check(client);
        }

        private static void check(HuaweiApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("client not connected");
            }
        }
    }
}
