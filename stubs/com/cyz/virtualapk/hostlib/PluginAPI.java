// Stand-in for the virtualapk plugin host library (com.cyz.virtualapk.hostlib), which no registry serves. Its plugins
// are Android APKs that the host loads into the app's process, which the JVM cannot do: this host has version 1 and
// loads no plugin.
package com.cyz.virtualapk.hostlib;

import android.content.Context;

public class PluginAPI {

    public static int getHostVersion() {
        return 1;
    }

    public static void attachBaseContext(Context base) {
    }

    public static void initPlugins(Context context) {
    }
}
