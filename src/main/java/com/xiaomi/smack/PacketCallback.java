/*
 * Callbacks through which a Connection2 reports a packet being sent, succeeding, retrying or
 * failing.
 */
package com.xiaomi.smack;

public interface PacketCallback {
    void onError(Connection2 connection, Exception exception);

    void onRetry(Connection2 connection, int i, Exception exception);

    void onSend(Connection2 connection);

    void onSuccess(Connection2 connection);
}
