/*
 * Stores the wakeup on/off switch in shared preferences under wakeup_enable.
 */
package unnamed;

import com.obraren.tool.utils.SharedPrefsHelper;

/**
 * 拉活开关，存在偏好里
 */
final class WakeupSettings {

    static final String KEY_ENABLE = "wakeup_enable";

    void setEnable(boolean enable) {
        SharedPrefsHelper.putBoolean(KEY_ENABLE, enable);
    }
}
