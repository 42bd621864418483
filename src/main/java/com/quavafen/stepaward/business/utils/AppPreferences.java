/*
 * Wraps the app_preferences file. Puts go into one editor created on demand and are written only
 * when apply is called, while reads go straight to the stored values. Each instance returned by of
 * has its own editor, so a value put through it is not seen by getBoolean until apply runs.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的偏好设置：put 之后 apply 才写入
 */
public class AppPreferences {

    private static final String NAME = "app_preferences";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AppPreferences of(Context context) {
        return new AppPreferences(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        if (editor == null) {
            // Created on the first put, so several puts share one batch.
            editor = prefs.edit();
        }
        editor.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            // Cleared after applying so the next put starts a new batch; apply with no pending
            // puts does nothing.
            editor = null;
        }
    }
}
