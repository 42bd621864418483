// Stand-in for MobTools' logger (obfuscated names kept): the members the app calls write the throwable to logcat.
package com.mob.tools;

import android.util.Log;

public class u1840 {

    private static final String TAG = "MobTools";
    private static final u1840 instance = new u1840();

    public static u1840 ᚏ() {
        return instance;
    }

    public void ይ(Throwable throwable) {
        Log.e(TAG, "crash", throwable);
    }

    public void ᚏ(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
