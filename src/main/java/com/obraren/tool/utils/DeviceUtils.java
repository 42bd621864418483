package com.obraren.tool.utils;

public class DeviceUtils {

    private static boolean debug;

    /**
     * 设置是否为调试模式
     */
    public static void registerPackage(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
