/*
 * Lazily creates one instance bound to the app's private "push_registry" preferences and stores
 * each regId under its push type written as a decimal string.
 */
package com.obraren.stepaward.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各推送通道注册得到的 regId，按推送类型保存
 */
public class PushRegistry {

    private static volatile PushRegistry instance;
    private final SharedPreferences prefs;

    private PushRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_registry", Context.MODE_PRIVATE);
    }

    public static PushRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (PushRegistry.class) {
                // Double-checked locking on the volatile field: only the context from the first
                // call is used, and later contexts are ignored.
                if (instance == null) {
                    instance = new PushRegistry(context);
                }
            }
        }
        return instance;
    }

    public void saveRegId(int pushType, String regId) {
        // apply writes in the background; saving the same type again replaces the old regId, for
        // example type 3 is stored under key "3".
        prefs.edit().putString(String.valueOf(pushType), regId).apply();
    }
}
