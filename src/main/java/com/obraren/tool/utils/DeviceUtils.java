/*
 * Keeps one static debug flag that registerPackage writes and both isDebug and isDebugMode read,
 * and reads the host type from the net mode in BucketManager's config.
 */
package com.obraren.tool.utils;

import com.obraren.tool.bucket.BucketManager;

public class DeviceUtils {

    private static boolean debug;

    /**
     * 设置是否为调试模式
     */
    public static void registerPackage(boolean isDebug) {
        // The flag starts false until this is called.
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    /**
     * 服务器类型：应用配置的网络模式，0 为测试服务器
     */
    public static int getHostType() {
        return BucketManager.getConfig().getNetMode();
    }
}
