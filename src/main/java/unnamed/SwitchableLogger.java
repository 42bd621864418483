/*
 * Static wrapper over android.util.Log. Debug and info output stays off until enableDebug is
 * called, while warn and error always log. The switch is a static field, so it holds for the whole
 * process, and nothing here turns it back off.
 */
package unnamed;

import android.util.Log;

/**
 * <p>Logger</p>
 */
public final class SwitchableLogger  {

    /**
     * <p>是否开启日志.</p>
     */
    private static boolean debugEnabled = false;

    /**
     * <p>开启日志输出</p>
     */
    public static void enableDebug() {
        debugEnabled = true;
    }

    /**
     * 错误日志
     *
     * @param tag     日志tag
     * @param message 日志消息
     */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * 输出Debug日志
     *
     * @param tag     Log标签
     * @param message 日志信息
     */
    public static void debug(String tag, String message) {
        // Dropped unless enableDebug has run.
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * 输出Warn日志信息
     *
     * @param tag     Log标签
     * @param message 日志信息
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }


    /**
     * 输出Info日志信息
     *
     * @param tag     Log标签
     * @param message 日志内容
     */
    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }
}
