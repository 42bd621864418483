/*
 * Builds the common request parameters from BucketManager's KeepAliveConfig: product id, device
 * id, channel, version name and version code. They are read fresh on every call, and the Context
 * argument is not read.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.KeepAliveConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个请求都带的公共参数
 */
public class NetParams {

    public static JSONObject getCommonParams(Context context) {
        KeepAliveConfig config = BucketManager.getConfig();
        JSONObject params = new JSONObject();
        try {
            params.put("prdid", config.getPrdId());
            params.put("deviceId", config.getDeviceId());
            params.put("channel", config.getChannel());
            params.put("versionName", config.getVersionName());
            params.put("versionCode", config.getVersionCode());
        } catch (JSONException e) {
            // A JSON error keeps the keys put before it, and the partial object is still returned.
            e.printStackTrace();
        }
        return params;
    }

    public static String getAppId(Context context) {
        // Reads the app id from the same config.
        return BucketManager.getConfig().getAppId();
    }
}
