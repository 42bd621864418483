/*
 * Formats byte counts for display by delegating to the utilcode ConvertUtils library.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.blankj.utilcode.util.ConvertUtils;

public class FormatUtils {

    /**
     * 字节数写成合适的单位，保留 precision 位小数，如 1.5MB
     */
    public static String formatSize(long bytes, int precision) {
        return ConvertUtils.byte2FitMemorySize(bytes, precision);
    }
}
