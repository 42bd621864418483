// Stand-in for the vivo push SDK's client (the SDK is not served; no vivo push service on this device): turning push on
// fails with state 1 and there is no reg id.
package com.vivo.push;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class PushClient {

    private static final Map<Context, PushClient> clients = new WeakHashMap<>();
    private boolean initialized;

    /** the app's client */
    public static synchronized PushClient getInstance(Context context) {
        return clients.computeIfAbsent(context.getApplicationContext(), app -> new PushClient());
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
