// Stand-in for MobSDK's device info under its obfuscated name (MobSDK is not served): the device's Android id.
package com.mob.commons.b;

import android.content.Context;
import android.provider.Settings;

public class d {

    public static String ϙ(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
