/*
 * Date and time helpers for displaying drink records. The current-time getters for year, month,
 * day, hour and minute read a calendar fixed to GMT+8, while the day-of-year helpers use
 * Calendar.getInstance in the device's default zone, so near midnight the two groups can disagree
 * about the date. formatRecordTime turns a 24-hour time into a 12-hour text with a morning or
 * afternoon word.
 */
package unnamed;

import android.content.Context;

import com.gmiles.drinkcounter.R;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {
    // 每次取一份当前时间的日历，而不是类加载时的那一刻
    private static Calendar chinaCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }

    public static String getAmPmText(int hour) {
        // Hour 12 and later count as afternoon; 0 to 11 as morning.
        if (hour >= 12) {
            return "下午";
        }

        return "上午";
    }

    public static int getDayOfMonth() {
        return chinaCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonthOfYear(int dayOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_YEAR on the current year resolves to a date; for example 32 gives
        // February 1, so this returns 1.
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        // Sets the date to the values it already holds, leaving the time of day as is, and reads
        // back the day of the year.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getHour() {
        return chinaCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return chinaCalendar().get(Calendar.MINUTE);
    }

    public static int getMonth() {
        // Calendar.MONTH starts at 0, so 1 is added to give 1 to 12.
        return chinaCalendar().get(Calendar.MONTH) + 1;
    }

    public static int getMonthOfDayOfYear(int dayOfYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        // Unlike getMonth this returns the 0-based month; day 32 gives 1 for February.
        return calendar.get(Calendar.MONTH);
    }

    public static int getYear() {
        return chinaCalendar().get(Calendar.YEAR);
    }

    public static String formatRecordTime(Context context, int hour, int minute) {
        int h = hour;
        // Only hours above 12 are folded: 13 becomes 1, while 12 stays 12.
        if (h > 12) {
            h -= 12;
        }

        String minuteText = String.valueOf(minute);
        if (minute < 10) {
            minuteText = "0" + minuteText;
        }

        String hourText = String.valueOf(h);
        if (h < 10) {
            hourText = "0" + hourText;
        }

        // The morning or afternoon word comes from the original 24-hour value. For example hour
        // 13, minute 5 gives "下午", "01" and "05", filled into the record_time resource in that
        // order.
        String amPmText = TimeUtils.getAmPmText(hour);
        String text = context.getResources().getString(R.string.record_time);
        return String.format(text, amPmText, hourText, minuteText);
    }
}
