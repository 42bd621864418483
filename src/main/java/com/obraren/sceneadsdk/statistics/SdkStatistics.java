/*
 * create makes a new instance on every call that holds the application context, and upload
 * forwards the event and its properties to the AdDataController for that context.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.AdDataController;

import org.json.JSONObject;

/**
 * SDK 的统计：事件交给服务器上报
 */
public class SdkStatistics {

    private final Context context;

    private SdkStatistics(Context context) {
        // Keeping the application context means no Activity is held.
        this.context = context.getApplicationContext();
    }

    public static SdkStatistics create(Context context) {
        return new SdkStatistics(context);
    }

    public void upload(String event, JSONObject properties) {
        AdDataController.getInstance(context).upload(event, properties);
    }
}
