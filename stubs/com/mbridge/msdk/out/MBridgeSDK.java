// Stand-in for the Mintegral ad SDK (not served): the SDK, which shows its ads' pages on the activity it was last given.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDK {

    private WeakReference<Activity> activity = new WeakReference<>(null);

    MBridgeSDK() {
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    Activity activity() {
        return activity.get();
    }
}
