/*
 * Gives static access to one private SharedPreferences file, reading and writing int values and
 * stamping the current time under a fixed key. It also keeps a process-wide cache of DailyCounter
 * objects keyed by tag, so each tag gets one shared counter per process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import net.settings.DailyCounter;

public class AppPrefs {
    private static final String PREF_NAME = "ATAT";
    private static final String OP_KEY = "at_op";
    /**
     * Lives for the whole process and is only read or written inside the class lock in getCounter;
     * the initial capacity of 8 is only a sizing hint.
     */
    private static final Map<String, DailyCounter> counters = new HashMap<>(8);

   /**
    * Returns defaultValue when the key was never written through putPrefInt or anything else using
    * the same file name.
    */
   public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE
        );
        return sp.getInt(key, defaultValue);
    }
    /**
     * Overwrites the previous timestamp each time, so only the most recent call's wall-clock
     * milliseconds are kept.
     */
    public static void recordOperation(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE
        ).edit();
        sp.putLong(OP_KEY, System.currentTimeMillis());
        sp.apply();
    }
    /**
     * apply() writes to disk in the background, so a read right after it in the same process
     * already sees the new value from memory.
     */
    public static void putPrefInt(Context context, String key, int value) {
        context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
    /**
     * The first call for a tag builds the counter with the caller's context; later calls with the
     * same tag return that same instance and ignore their context argument.
     */
    public static DailyCounter getCounter(Context context, String tag) {
        synchronized (AppPrefs.class) {
            synchronized (AppPrefs.class) {
                DailyCounter counter = counters.get(tag);
                if (counter == null) {
                    counter = new DailyCounter(context, tag);
                    counters.put(tag, counter);
                }
                return counter;
            }
        }
    }
}
