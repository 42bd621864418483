/*
 * Static shortcuts that each fetch the ConfigProvider instance for the given context and return
 * one of its values, so callers never hold the provider themselves.
 */
package unnamed;

import android.content.Context;

/**
 * 设置项助手类
 *
 */
public class ConfigHelper {

    public static String getSetting(Context context, String name) {
        return ConfigProvider.getInstance(context).getSetting(name);
    }

    public static String getValue(Context context, String name) {
        return ConfigProvider.getInstance(context).getValue(name);
    }

    public static boolean isEnabled(Context context) {
        return ConfigProvider.getInstance(context).isEnabled();
    }

    public static String getAppKey(Context context) {
        return ConfigProvider.getInstance(context).getAppKey();
    }

    public static String getUserId(Context context) {
        return ConfigProvider.getInstance(context).getUserId();
    }
}
