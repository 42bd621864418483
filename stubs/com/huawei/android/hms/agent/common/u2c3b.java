// Stand-in for the Huawei HMS agent's client manager under its obfuscated name (the agent is not served; no HMS Core on
// this device): the one client, and whether a client is connected.
package com.huawei.android.hms.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public class u2c3b {

    public static final u2c3b ᚏ = new u2c3b();

    final HuaweiApiClient client = new HuaweiApiClient();

    public boolean ና(HuaweiApiClient apiClient) {
        return apiClient.isConnected();
    }
}
