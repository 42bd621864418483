package com.obraren.tool.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class NetworkManager {

    private static Application application;
    private static OkHttpClient httpClient;
    private static Handler mainHandler;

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

    /**
     * 在主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        synchronized (NetworkManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
