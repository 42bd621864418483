/*
 * Wraps one private SharedPreferences file, named at construction, with typed getters and putters.
 * Getters fall back to fixed defaults when a key is missing: an empty string, 0, 0L, 0f, or false
 * unless a default is passed. Each put opens its own editor and commits synchronously, so the
 * calling thread blocks until the write finishes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description SharedPreferences读写辅助类
 */
public class SharedPrefsHelper {

    private SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        // A missing key and a stored empty string both return "", so use contains to tell them
        // apart.
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        // Returns 0 both for an absent key and for a stored 0; the long and float getters behave
        // the same way.
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    public boolean remove(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        // Returns commit's result: true when the removal was written, false if the write failed.
        return edit.commit();
    }
}
