// Stand-in for the Huawei HMS agent's API base under its obfuscated name (the agent is not served; no HMS Core on this
// device): connecting hands the client to the callback with a failure code while it is not connected.
package com.huawei.android.hms.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public abstract class u1840 {

    /** called once connecting ends */
    public abstract void ᚏ(int result, HuaweiApiClient client);

    /** connects */
    protected void ⰻ() {
        HuaweiApiClient client = u2c3b.ᚏ.client;
        ᚏ(client.isConnected() ? 0 : -1, client);
    }
}
