/*
 * Picks a push type code from the device manufacturer, lowercased first. The checks run in order,
 * the first matching substring wins, and any other manufacturer falls back to 1.
 */
package com.obraren.tool.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 按手机厂商选推送类型：1 个推，3 小米，5 魅族，6 vivo。
 * 厂商与类型的对应是从 DevicePushProvider 各类型的通道推断的（oppo 的 4 由它自己换上）
 */
public class PushTypeUtils {

    public static int getPushType() {
        // Locale.ROOT keeps the lowercasing the same whatever language the device uses.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("xiaomi")) {
            return 3;
        }
        if (manufacturer.contains("meizu")) {
            return 5;
        }
        if (manufacturer.contains("vivo")) {
            return 6;
        }
        return 1;
    }
}
