/*
 * Adds reminder events to the device calendar through the calendar content provider. It also keeps
 * a set of reminder texts still waiting to be written. A text added with addPendingKey leaves that
 * set only after insertSimpleMessage has inserted an event with that title.
 */
package unnamed;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.obraren.tool.bucket.BucketManager;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * 写进系统日历的提醒
 */
public class MessageStore {

    /**
     * Ten minutes in milliseconds, the length of every event.
     */
    private static final long EVENT_MILLIS = 10 * 60 * 1000L;

    /**
     * 等待写入日历的提醒文字
     */
    private static final Set<String> pendingKeys = new HashSet<>();

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static synchronized void addPendingKey(String text) {
        pendingKeys.add(text);
    }

    /**
     * 应用是否有写日历的权限
     */
    public static void requestPermission(PermissionCallback callback) {
        // This only checks the current grant and reports it at once; no permission dialog is
        // shown.
        callback.onResult(ContextCompat.checkSelfPermission(BucketManager.getApplication(),
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 在第一个日历里加一条 time 开始的提醒；没有日历时不加
     */
    public static void insertSimpleMessage(Context context, String text, long time) {
        long calendarId;
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // With no calendar or a null cursor, the method returns before inserting, and the text
            // stays pending.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            calendarId = cursor.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, text);
        values.put(CalendarContract.Events.DTSTART, time);
        // Example: a start time of 1,000,000 gives an end of 1,600,000.
        values.put(CalendarContract.Events.DTEND, time + EVENT_MILLIS);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        // This is the same lock the synchronized static addPendingKey holds.
        synchronized (MessageStore.class) {
            pendingKeys.remove(text);
        }
    }
}
