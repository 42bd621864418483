/*
 * startLocalPush prepares notifications only once until reset clears the flag; both methods are
 * synchronized on the class, so calls that start at the same time run the preparation once.
 */
package com.obraren.stepaward.push;

import android.content.Context;

import unnamed.NotificationHelper;

/**
 * 本地推送：启动一次，推送服务清理时复位
 */
public class PushHelper {

    private static boolean started;

    public static synchronized void startLocalPush(Context context) {
        if (started) {
            return;
        }
        started = true;
        NotificationHelper.prepareNotifications(context.getApplicationContext());
    }

    public static synchronized void reset() {
        started = false;
    }
}
