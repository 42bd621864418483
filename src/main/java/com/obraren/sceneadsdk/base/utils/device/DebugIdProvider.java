/*
 * Keeps one random UUID per product id in the "debug_uuid" preferences file. Later calls return
 * the stored value unchanged.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 调试用的设备 id：每个产品一个，第一次取时生成并保存
 */
public class DebugIdProvider {

    public static String getUuid(Context context, String prdId) {
        SharedPreferences prefs = context.getSharedPreferences("debug_uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString(prdId, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes asynchronously, but the in-memory preferences already hold the value,
            // so an immediate second call returns the same UUID.
            prefs.edit().putString(prdId, uuid).apply();
        }
        return uuid;
    }
}
