// Stand-in for MobSDK's logger under its obfuscated name (MobSDK is not served): what it is given goes to logcat.
package com.mob.tools;

import android.util.Log;

public class u1840 {

    private static final String TAG = "MobLog";
    private static final u1840 instance = new u1840();

    public static u1840 ᚏ() {
        return instance;
    }

    /** logs a crash */
    public void ይ(Throwable th) {
        Log.e(TAG, "crash", th);
    }

    /** records a crash */
    public void ᚏ(Throwable th) {
        Log.w(TAG, th);
    }

    /** logs an error with its format and arguments */
    public void ᮎ(Throwable th, String format, String args) {
        Log.e(TAG, format + args, th);
    }

    /** logs a line */
    public void ⰻ(String message) {
        Log.i(TAG, message);
    }

    /** logs a warning */
    public void ᡀ(Throwable th) {
        Log.w(TAG, th);
    }
}
