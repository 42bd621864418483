/*
 * Wraps a JSONObject as it is: fromJson keeps the given object, and the no-argument constructor
 * holds a new empty one.
 */
package com.obraren.sceneadsdk.bussiness;

import org.json.JSONObject;

/**
 * 拉活配置：服务器给出的配置，没有时为空的默认配置
 */
class WakeupConfig {

    final JSONObject data;

    WakeupConfig() {
        this(new JSONObject());
    }

    private WakeupConfig(JSONObject data) {
        this.data = data;
    }

    static WakeupConfig fromJson(JSONObject json) {
        return new WakeupConfig(json);
    }
}
