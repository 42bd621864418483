/*
 * The static flag is volatile, so a write on one thread is seen by readers on other threads.
 */
package com.obraren.tool.utils;

public class ForegroundHelper {

    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
