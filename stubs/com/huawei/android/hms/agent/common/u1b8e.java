// Stand-in for the Huawei HMS agent's logger under its obfuscated name (the agent is not served): errors go to logcat.
package com.huawei.android.hms.agent.common;

import android.util.Log;

public class u1b8e {

    public static void ᡀ(String message) {
        Log.e("HMSAgent", message);
    }
}
