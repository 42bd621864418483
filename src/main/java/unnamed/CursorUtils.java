/*
 * Reads an Android Cursor into one Map keyed by column name and then closes the cursor.
 * cursorToMap walks every row and merges each row's map from readRow into a single map, so with
 * several rows a later row's value replaces an earlier one for the same column.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public final class CursorUtils {

    /**
     * Returns null for a null or closed cursor, or when reading throws, and an empty map when
     * there are no rows. Every non-null cursor is closed; a failure on close is only printed.
     */
    public static Map<String, Object> cursorToMap(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    map.putAll(readRow(cursor));
                } while (cursor.moveToNext());
            }
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                cursor.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blob, float, integer and string columns become byte[], Double, Long and String. SQL NULL and
     * unknown types are left out rather than stored as null, so such a column keeps an earlier
     * row's value in the merged map.
     */
    private static Map<String, Object> readRow(Cursor c) {
        Map<String, Object> map = new HashMap<>();
        for (String cn : c.getColumnNames()) {
            int index = c.getColumnIndex(cn);
            int type = c.getType(index);
            Object value;
            switch (type) {
                case Cursor.FIELD_TYPE_BLOB:
                    map.put(cn, c.getBlob(index));
                    continue;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = c.getDouble(index);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    value = c.getLong(index);
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = c.getString(index);
                    break;
                case Cursor.FIELD_TYPE_NULL:
                default:
                    continue;
            }
            map.put(cn, value);
        }
        return map;
    }
}
