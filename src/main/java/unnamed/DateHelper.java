/*
 * Formats timestamps relative to the current day and parses "yyyy-MM-dd HH:mm" strings into epoch
 * milliseconds. A lazily created singleton keeps three reusable Calendar objects and four
 * SimpleDateFormat instances. Each formatSmartTime call mutates those shared calendars, so calls
 * share state and are not synchronised. releaseInstance clears the fields and drops the instance,
 * and the next getInstance builds a fresh one.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化日期
 */

public class DateHelper {
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat monthDayTimeFormat;
    private SimpleDateFormat dateTimeFormat;
    private Calendar todayCalendar;
    private Calendar nowCalendar;
    private Calendar targetCalendar;

    private static DateHelper instance;

    /**
     * There is no locking, so two threads arriving here before the first assignment can each
     * create an instance.
     */
    public static DateHelper getInstance() {
        if (instance == null) {
            instance = new DateHelper();
        }
        return instance;
    }


    private DateHelper() {
        long serverTime = System.currentTimeMillis();
        Date date = new Date(serverTime);
        targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(date);
        todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(date);
        timeFormat = new SimpleDateFormat("HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    private void reset() {
        this.todayCalendar = null;
        this.nowCalendar = null;
        this.targetCalendar = null;
        this.monthDayTimeFormat = null;
        this.timeFormat = null;
        this.dateFormat = null;
    }

    /**
     * The released instance must not be reused: reset leaves its calendars null, so
     * formatSmartTime on it would throw NullPointerException.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.reset();
            instance = null;
        }
    }

    /**
     * Picks the pattern by comparing with now. The same calendar day gives "HH:mm", the same year
     * but another day gives "MM-dd HH:mm", and any other year gives "yyyy-MM-dd". Future times are
     * treated the same way as past ones.
     */
    public String formatSmartTime(long time) {
        String timeStr = "";
        long now = System.currentTimeMillis();
        targetCalendar.setTime(new Date(time));
        nowCalendar.setTime(new Date(now));
        todayCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long todayTime = todayCalendar.getTime().getTime();

        //同年
        if (targetCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            //同天
            if (targetCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                timeStr = timeFormat.format(targetCalendar.getTime());
            } else {
                    timeStr = monthDayTimeFormat.format(targetCalendar.getTime());
            }
        } else {
            timeStr = dateFormat.format(targetCalendar.getTime());
        }
        return timeStr;
    }

    /**
     * Text that does not match the pattern is logged and yields 0, so callers cannot tell a parse
     * failure from the epoch itself.
     */
    public long parseDateTime(String timeStr) {
        Date date = null;
        try {
            date = dateTimeFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }
}
