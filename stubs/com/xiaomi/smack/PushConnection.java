// Stand-in for the Xiaomi push SDK's connection of the push service (the SDK is not served; no push server).
package com.xiaomi.smack;

import com.xiaomi.push.service.XMPushService;

public class PushConnection extends u168f {

    public final XMPushService service;

    public PushConnection(XMPushService service, ConnectionConfig config) {
        super(config);
        this.service = service;
    }
}
