/*
 * Keeps server time minus device time in a volatile field. For example, a server 5000 ms ahead
 * stores 5000.
 */
package com.obraren.sceneadsdk.base.utils;

/**
 * 服务器时间：记下它与本机时间之差
 */
public class ServerTimeUtils {

    private static volatile long offset;

    public static void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }
}
