/*
 * Holds the host, port, tag, token, listener and enabled flag for one connection. The host is
 * picked by the static resolveHost when the constructor runs.
 */
package com.xiaomi.smack;

import java.util.Map;

import unnamed.HostSettings;
import unnamed.PushEnvironment;

public class ConnectionConfig implements Cloneable {
    public static final String chatHost = HostSettings.chatHost;
    /**
     * Static and shared by every instance, and set through setCustomHost. It is only read when a
     * config is constructed, so configs built earlier keep the host they already resolved.
     */
    public static String customHost = null;
    public static String defaultHost = "test-host.example";
    private ConnectionListener callback;
    /**
     * Starts from Connection2's static default when the object is created, and setEnabled can
     * change it for this instance alone.
     */
    private boolean enabled = Connection2.enabledByDefault;
    private String host;
    private int port;
    private boolean retryEnabled = true;
    private String tag;
    private String token;

    public ConnectionConfig(Map<String, Integer> map, int port, String tag, ConnectionListener connectionListener) {
        init(map, port, tag, connectionListener);
    }

    // A custom host wins, then the environment decides between the sandbox, chat and default hosts.
    public static final String resolveHost() {
        if (customHost != null) {
            return customHost;
        }
        if (PushEnvironment.isSandbox()) {
            return "sandbox.push.example";
        }
        return PushEnvironment.useChatHost() ? chatHost : "app.push.example";
    }

    public static final void setCustomHost(String host) {
        customHost = host;
    }

    private void init(Map<String, Integer> map, int port, String tag, ConnectionListener connectionListener) {
        // Resolved once, here. After that, only setHost changes this instance's host.
        this.host = resolveHost();
        this.port = port;
        this.tag = tag;
        this.callback = connectionListener;
    }

    public String getHost() {
        return this.host;
    }

    public byte[] getPayload() {
        // Always returns null, so callers get no payload from this class.
        return null;
    }

    public int getPort() {
        return this.port;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
