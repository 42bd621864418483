package com.obraren.tool.network;

import android.app.Application;

public class NetworkManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
