/*
 * Holds one private static String, ᡀ, and no methods.
 */
package com.obraren.sceneadsdk.base.utils.device;

/**
 * 设备 id：测试时可以替换
 */
public class DeviceIdUtils {

    private static String ᡀ;
}
