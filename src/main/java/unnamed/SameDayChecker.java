/*
 * recordToday stores a timestamp, and isSameDayAsLast later compares it with the current date.
 * Both use private prefs of the SceneAdSdk Application; while that Application is null,
 * recordToday does nothing and isSameDayAsLast answers false.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

/**
 * 判断当前日期与上次记录的日期是否为同一日
 */
public class SameDayChecker {

    private static final String PREFS_NAME = StringCipher.encode("");
    private static final String KEY_LAST_DATE = StringCipher.encode("");

    public static boolean isSameDayAsLast() {
        if (SceneAdSdk.getApplication() != null) {
            long lastDate = SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_DATE, 0);
            // 0 is the default for a missing entry, so before any recordToday the answer is false.
            if (lastDate == 0) {
                return false;
            }

            Calendar today = Calendar.getInstance();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastDate);

            int todayDay = today.get(Calendar.DAY_OF_YEAR);
            int lastDay = calendar.get(Calendar.DAY_OF_YEAR);

            // The year is compared too, since day 40 of two different years would otherwise match;
            // both Calendars use the default time zone and locale.
            if (todayDay == lastDay && today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                return true;
            }
        }
        return false;
    }

    public static void recordToday() {
        if (SceneAdSdk.getApplication() != null) {
            long time = Calendar.getInstance().getTimeInMillis();
            SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_DATE, time).apply();

        }
    }


}
