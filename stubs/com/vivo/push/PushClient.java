// Stand-in for the vivo push SDK's client (the SDK is not served). Its push service is on vivo phones only: there,
// turning push on succeeds (state 0) and the reg id is made from the device's Android id and the app; on other
// devices it fails with state 1 and there is no reg id.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PushClient {

    private static final Map<Context, PushClient> clients = new WeakHashMap<>();
    private final String deviceRegId;
    private boolean initialized;
    private String regId;

    private PushClient(Context app) {
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) + app.getPackageName();
        deviceRegId = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** the app's client */
    public static synchronized PushClient getInstance(Context context) {
        return clients.computeIfAbsent(context.getApplicationContext(), PushClient::new);
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void turnOnPush(IPushActionListener listener) {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            regId = deviceRegId;
            listener.onStateChanged(0);
        } else {
            listener.onStateChanged(1);
        }
    }

    public String getRegId() {
        return regId;
    }
}
