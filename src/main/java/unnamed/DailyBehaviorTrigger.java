/*
 * Stores the time of the first launch in preferences, and reports two separate behavior counters
 * to SceneAdSdk.triggerBehavior only while less than 24 hours have passed since that time. Each
 * trigger method checks the shared window, increments its own counter, persists the new count
 * under its own preference key, and sends the count as the behavior value. init should run early
 * so that the timestamp exists. Until it does, the window check treats the missing timestamp as
 * inside the window.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.BusinessLogUtils;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class DailyBehaviorTrigger {

    static final String LOG_TAG = StringCipher.decrypt("");
    private static final String DAILY_COUNT_KEY = StringCipher.decrypt("");
    private static final String ALT_COUNT_KEY = StringCipher.decrypt("");
    private static final String LAST_TIME_KEY = StringCipher.decrypt("");
    private static final int BEHAVIOR_ID_DAILY = 1070;
    private static final int BEHAVIOR_ID_ALT = 13;
    /**
     * These are in-memory copies of the persisted counts. A value of 0 means the count has not
     * been read from preferences yet in this process.
     */
    private static int dailyCount = 0;
    private static int altDailyCount = 0;
    /**
     * This flag latches. Once the window check sets it to false, every later check returns false
     * without rereading preferences until the process restarts.
     */
    private static boolean isAllowed = true;

    public static void init() {
        recordFirstLaunch();
    }

    public static void recordFirstLaunch() {
        // Only the first call ever stores a time, so the window is measured from the first launch
        // and not from each launch.
        if (PreferenceUtils.getLong(LAST_TIME_KEY) != 0L) {
            return;
        }
        PreferenceUtils.putLong(LAST_TIME_KEY, System.currentTimeMillis());
    }

    private static boolean checkDailyWindow() {
        if (!isAllowed) {
            return false;
        }
        long lastTime = PreferenceUtils.getLong(LAST_TIME_KEY);
        // No stored timestamp means init has not run yet, and that case counts as inside the
        // window.
        if (lastTime == 0L) {
            isAllowed = true;
            return true;
        }
        long elapsed = System.currentTimeMillis() - lastTime;
        // 86400000 ms is 24 hours. For example, with a first launch at T, a call at T+23h is
        // allowed, while a call at T+25h fails and latches isAllowed to false.
        isAllowed = elapsed < 86400000L;
        return isAllowed;
    }

    public static void triggerDailyBehavior() {
        if (!checkDailyWindow()) {
            BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt(""));
            return;
        }
        incrementDailyCount();
        SceneAdSdk.triggerBehavior(BEHAVIOR_ID_DAILY, String.valueOf(dailyCount));
        BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt("") + dailyCount);
    }

    private static void incrementDailyCount() {
        // The stored count is loaded lazily so that counting continues across restarts. For
        // example, a stored 3 becomes 4, and 4 is saved and reported.
        if (dailyCount == 0) {
            dailyCount = PreferenceUtils.getInt(DAILY_COUNT_KEY, 0);
        }
        dailyCount++;
        PreferenceUtils.putInt(DAILY_COUNT_KEY, dailyCount);
        BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt("") + dailyCount);
    }

    public static void triggerAltBehavior() {
        if (!checkDailyWindow()) {
            BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt(""));
            return;
        }
        // The alternate counter uses its own key and field, so the two counts never affect each
        // other. They share only the time window.
        incrementAltCount();
        SceneAdSdk.triggerBehavior(BEHAVIOR_ID_ALT, String.valueOf(altDailyCount));
        BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt("") + altDailyCount);
    }

    private static void incrementAltCount() {
        if (altDailyCount == 0) {
            altDailyCount = PreferenceUtils.getInt(ALT_COUNT_KEY, 0);
        }
        altDailyCount++;
        PreferenceUtils.putInt(ALT_COUNT_KEY, altDailyCount);
        BusinessLogUtils.log(LOG_TAG, StringCipher.decrypt("") + altDailyCount);
    }
}
