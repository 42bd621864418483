/*
 * Holds two static helpers; encodeKey relies on isBlank.
 */
package unnamed;

import android.text.TextUtils;

import com.xiaomi.channel.commonutils.android.u2c3b;

public class AppKeyUtils {

    /**
     * Whitespace-only text counts as blank; for example, "  " trims to empty.
     */
    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * 统计点里的 key 只放摘要，空时为空
     */
    public static String encodeKey(String key) {
        // Blank keys, including null, never reach u2c3b.ᗋ.
        return isBlank(key) ? "" : u2c3b.ᗋ(key);
    }
}
