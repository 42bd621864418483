// Stand-in for the Getui push SDK's manager (the SDK is not served; no push server): initialising starts the app's push
// service, and the app's receiver service is kept.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> userService) {
        context.startService(new Intent(context, userService));
    }

    /**
     * The service is only kept here, while Getui's SDK delivers the client id and messages to it.
     */
    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
    }

    public Class<?> getIntentService() {
        return intentService;
    }
}
