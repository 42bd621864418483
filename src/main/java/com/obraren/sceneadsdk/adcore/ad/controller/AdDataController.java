/*
 * Sends one event and its properties to the server as a POST. The lazily created singleton keeps
 * the application Context, and getFunName supplies the "statistics" path part that upload joins
 * with the host and "upload".
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把统计事件上报到服务器
 */
public class AdDataController extends BaseNetController {

    private static AdDataController instance;

    private AdDataController(Context context) {
        super(context);
    }

    public static synchronized AdDataController getInstance(Context context) {
        if (instance == null) {
            instance = new AdDataController(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "statistics";
    }

    public void upload(String event, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            // The body looks like {"event": "x", "properties": {...}}; null properties drop that
            // key, because JSONObject.put removes a key when given null.
            body.put("properties", properties);
        } catch (JSONException e) {
            return;
        }
        NetRequest.requestBuilder(mContext)
                .url(NetUrls.buildUrl(NetUrls.getHost(), getFunName(), "upload"))
                .json(body)
                .method(Request.Method.POST)
                .success(response -> LogUtils.logd(null, event))
                .fail(error -> LogUtils.loge(null, error))
                .build().request();
    }
}
