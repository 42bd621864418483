// Stand-in for the Xiaomi push SDK's push connection under its obfuscated name (the SDK is not served; no push server):
// a connection to the host of its config that keeps the error it was closed with.
package com.xiaomi.smack;

public class u168f extends Connection2 {

    protected final ConnectionConfig config;
    private Exception lastException;

    public u168f(ConnectionConfig config) {
        this.config = config;
    }

    /** the host connected to */
    public String ྋ() {
        return config.getHost();
    }

    /** host and port connected to */
    public String ڍ() {
        return config.getHost() + ":" + config.getPort();
    }

    public void close(Exception reason) {
        // This only records the reason: no socket is ever open, whereas the SDK's close also shuts
        // its link.
        lastException = reason;
    }

    public Exception getLastException() {
        return lastException;
    }
}
