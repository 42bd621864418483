// Stand-in for the vivo push SDK's client (the SDK is not served; no vivo push service on this device): turning push on
// fails with state 1 and there is no reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static PushClient instance;
    private boolean initialized;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(1);
    }

    public String getRegId() {
        return null;
    }
}
