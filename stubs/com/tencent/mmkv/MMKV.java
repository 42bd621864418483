// Stand-in for Tencent MMKV, whose native library does not load on the JVM: the called members over SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;

public class MMKV {

    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }
}
