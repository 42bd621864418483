/*
 * Copies JSON parameters into an Intent as string extras before a page is opened.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 把跳转内容里的参数放进打开页面的 Intent
 */
public class LaunchIntentHelper {

    /**
     * JSON 的每一项作为字符串 extra 放进 intent
     */
    public static void applyParams(Intent intent, JSONObject params) {
        if (params == null) {
            return;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text, so {"id":5,"vip":true} gives the extras
            // id="5" and vip="true"; a key already present in the intent is overwritten.
            intent.putExtra(key, params.optString(key));
        }
    }

    public static void fillFromJson(Intent intent, JSONObject json) {
        applyParams(intent, json);
    }

    public static void putExtra(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
