/*
 * Wraps one private SharedPreferences file holding cached tab JSON, several one-time flags, and
 * the settings and visit count for the personal-page interstitial. Each getter reads with a fixed
 * default. Each setter writes with apply, so the new value is readable at once and saved to disk
 * later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主界面和个人中心的本地缓存：tab 列表、各种只做一次的标记、个人中心插屏的配置和次数
 */
public class PreferenceHelper {

    private static final String NAME = "main_tab_cache";
    private static final String KEY_TABS = "tabs_json";
    private static final String KEY_PENDING = "pending_flag";
    private static final String KEY_CALENDAR = "calendar_flag";
    private static final String KEY_SIGN_DIALOG = "sign_dialog_shown";
    private static final String KEY_POP_UPS = "pop_ups";
    private static final String KEY_POP_UPS_NUM = "pop_ups_num";
    private static final String KEY_SHOW_TIMES = "show_times";

    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getTabsJson() {
        // An empty string means no tabs have been cached.
        return prefs.getString(KEY_TABS, "");
    }

    public void saveTabsJson(String json) {
        prefs.edit().putString(KEY_TABS, json).apply();
    }

    public boolean isPendingFlag() {
        return prefs.getBoolean(KEY_PENDING, false);
    }

    public void setPendingFlag(boolean flag) {
        prefs.edit().putBoolean(KEY_PENDING, flag).apply();
    }

    /**
     * 日历提醒还没展示过
     */
    public boolean hasCalendarFlag() {
        // Unlike the other flags this one defaults to true, so it keeps reporting true until
        // setCalendarFlag(false) is called.
        return prefs.getBoolean(KEY_CALENDAR, true);
    }

    public void setCalendarFlag(boolean flag) {
        prefs.edit().putBoolean(KEY_CALENDAR, flag).apply();
    }

    public boolean isSignDialogShown() {
        return prefs.getBoolean(KEY_SIGN_DIALOG, false);
    }

    public void markSignDialogShown() {
        prefs.edit().putBoolean(KEY_SIGN_DIALOG, true).apply();
    }

    /**
     * @param popUps 个人中心是否弹插屏
     * @param num    每进入几次弹一次
     */
    public void savePopUps(boolean popUps, int num) {
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }

    public boolean isNeedInterstitialAd() {
        return prefs.getBoolean(KEY_POP_UPS, false);
    }

    public int getShowIntervalTimes() {
        // 0 when savePopUps has never run.
        return prefs.getInt(KEY_POP_UPS_NUM, 0);
    }

    /**
     * 进入个人中心的次数
     */
    public int getCurrentShowTimes() {
        return prefs.getInt(KEY_SHOW_TIMES, 0);
    }

    public void addShowTimes() {
        // Reads the count, then writes it back plus one. Example: after three calls on a fresh
        // file the count is 3.
        prefs.edit().putInt(KEY_SHOW_TIMES, getCurrentShowTimes() + 1).apply();
    }
}
