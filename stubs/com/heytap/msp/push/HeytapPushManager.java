// Stand-in for the OPPO (heytap) push SDK's manager (the SDK is not served; no OPPO push service on this device): push is
// not supported, and a registration fails.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Push is never supported and register fails at once with code -1, where OPPO's SDK registers with
 * the phone's push service.
 */
public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(-1, "push not supported");
    }
}
