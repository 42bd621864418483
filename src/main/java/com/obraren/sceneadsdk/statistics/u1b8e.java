package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.AdDataController;

import org.json.JSONObject;

/**
 * SDK 的统计：事件交给服务器上报
 */
public class u1b8e {

    private final Context context;

    private u1b8e(Context context) {
        this.context = context.getApplicationContext();
    }

    public static u1b8e ჼ(Context context) {
        return new u1b8e(context);
    }

    public void ഥ(String event, JSONObject properties) {
        AdDataController.getInstance(context).upload(event, properties);
    }
}
