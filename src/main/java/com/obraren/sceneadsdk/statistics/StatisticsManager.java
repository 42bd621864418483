/*
 * getInstance builds a new object on every call and caches nothing; trackEvent forwards the event
 * and its properties to the AdDataController for the stored application context.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.AdDataController;

import org.json.JSONObject;

/**
 * 统计事件：交给服务器上报
 */
public class StatisticsManager {

    private final Context context;

    private StatisticsManager(Context context) {
        // Only the application context is kept, so the Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    public static StatisticsManager getInstance(Context context) {
        return new StatisticsManager(context);
    }

    public void trackEvent(String event, JSONObject properties) {
        AdDataController.getInstance(context).upload(event, properties);
    }
}
