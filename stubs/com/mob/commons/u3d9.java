// Stand-in for MobSDK's device and policy checks under their obfuscated name (MobSDK and its server are not to be had).
package com.mob.commons;

import android.os.Build;

public class u3d9 {

    /** runs on an emulator */
    public static boolean ᔡ() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator");
    }

    /** collecting ids is forbidden: no policy says so */
    public static boolean ẝ() {
        return false;
    }

    /** the server hands out ids: there is no server */
    public static boolean ᄣ() {
        return false;
    }
}
