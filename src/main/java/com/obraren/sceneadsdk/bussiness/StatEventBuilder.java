package com.obraren.sceneadsdk.bussiness;

import android.app.Application;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

class StatEventBuilder {
    private final String eventName;
    private final JSONObject params;

    StatEventBuilder(String name) {
        eventName = name;
        params = new JSONObject();
    }

    void report() {
        put(StringCipher.encode(""), 201);
        put(StringCipher.encode(""), StringCipher.encode(""));
        Application app = SceneAdSdk.getApplication();
        if (app != null) {
            StatisticsManager.getInstance(app).trackEvent(eventName, params);
        }
    }

    StatEventBuilder put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            LogUtils.loge(null, ignored);
        }
        return this;
    }
}
