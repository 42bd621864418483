/*
 * Reads and writes single strings in the app's default SharedPreferences. Writes use apply, so a
 * read right after sees the new value.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 应用默认偏好里的字符串
 */
final class PrefsStore {

    static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
