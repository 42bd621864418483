/*
 * A service job that, when processed, asks the owning connection's service to disconnect using the
 * stored code and exception. getDesc describes both values.
 */
package com.xiaomi.smack;

import com.xiaomi.push.service.XMPushService;

class ShutdownJob extends XMPushService.Job {
    final int code;
    final Exception e;
    final PushConnection outer;

    ShutdownJob(PushConnection connection, int type, int code, Exception exception) {
        super(type);
        this.outer = connection;
        this.code = code;
        this.e = exception;
    }

    @Override
    public String getDesc() {
        return "shutdown the connection. " + this.code + ", " + this.e;
    }

    @Override
    public void process() {
        this.outer.service.disconnect(this.code, this.e);
    }
}
