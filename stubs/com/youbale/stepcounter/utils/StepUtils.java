// Stand-in for the step-counter library com.youbale.stepcounter (not served): keeps today's steps and the last step-counter value.
package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepUtils {

    private static final String PREFS = "step_counter";
    private static final String KEY_DAY = "day";
    private static final String KEY_STEPS = "steps";
    private static final String KEY_LAST_COUNTER = "last_counter";

    private final SharedPreferences prefs;

    public StepUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** 记录的步数是否是 time 那天的 */
    public boolean isTheSameDay(long time) {
        return day(time).equals(prefs.getString(KEY_DAY, null));
    }

    /** 今日步数 */
    public int getTotalStepNum() {
        return isTheSameDay(System.currentTimeMillis()) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    /** 跨天时今日步数归零 */
    public void startDay() {
        if (!isTheSameDay(System.currentTimeMillis())) {
            saveTodayStepNum(0);
        }
    }

    public void saveTodayStepNum(int steps) {
        prefs.edit().putString(KEY_DAY, day(System.currentTimeMillis())).putInt(KEY_STEPS, steps).apply();
    }

    public int addSteps(int steps) {
        startDay();
        int today = prefs.getInt(KEY_STEPS, 0) + steps;
        saveTodayStepNum(today);
        return today;
    }

    /** 计步传感器给的是开机以来的总步数：第一次只记下它，重启后从 0 重新累计 */
    public int addCounterValue(long counter) {
        long last = prefs.getLong(KEY_LAST_COUNTER, -1);
        prefs.edit().putLong(KEY_LAST_COUNTER, counter).apply();
        return addSteps(last < 0 ? 0 : (int) (counter >= last ? counter - last : counter));
    }
}
