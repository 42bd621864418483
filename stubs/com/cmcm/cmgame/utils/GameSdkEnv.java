// Stand-in for the CM game SDK's environment (the SDK is not served, and the app never initialises it): its servers
// cannot be had, so its base URL is the setting cmgame.host (the server stand-in in runs and tests); there is no app id
// or user id, and the context is the app's.
package com.cmcm.cmgame.utils;

import android.app.ActivityThread;
import android.content.Context;

public class GameSdkEnv {

    /** system property: the server (a URL) that stands in for the game SDK's hosts; unset, the SDK has no server */
    public static final String HOST_PROPERTY = "cmgame.host";

    public static String getBaseUrl() {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null ? null : host.replaceAll("/+$", "");
    }

    public static String getAppId() {
        return "";
    }

    public static long getUid() {
        return 0;
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
