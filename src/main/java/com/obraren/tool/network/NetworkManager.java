/*
 * Holds the Application given to init and one lazily created default OkHttpClient shared by every
 * request; getHttpClient is synchronized, so first calls made at the same time create only one
 * client.
 */
package com.obraren.tool.network;

import android.app.Application;

import okhttp3.OkHttpClient;

public class NetworkManager {

    private static Application application;
    private static OkHttpClient httpClient;

    public static void init(Application app) {
        application = app;
    }

    /**
     * 全局 http 客户端，首次使用时创建
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
