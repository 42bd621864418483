// Stand-in for the Huawei HMS client (the SDK is not served; no HMS Core on this device): it never connects.
package com.huawei.hms.api;

/**
 * Never connects here, unlike Huawei's client, which connects to HMS Core.
 */
public class HuaweiApiClient {

    public boolean isConnected() {
        return false;
    }
}
