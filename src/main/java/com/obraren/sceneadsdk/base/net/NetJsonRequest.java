package com.obraren.sceneadsdk.base.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 一个 JSON 请求：有请求体时以 POST 发出，没有时为 GET；timeout 为超时的毫秒数
 */
public class NetJsonRequest extends JsonObjectRequest {

    public NetJsonRequest(JSONObject params, String url, JSONObject body, String urlString,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeout) {
        super(urlString, body, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1f));
    }
}
