/*
 * Extends Volley's JsonObjectRequest for two purposes: the body can be a JSON array instead of an
 * object, and each request carries its own timeout without retries.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 一个 JSON 请求：以给定的方法发出（{@link com.android.volley.Request.Method#DEPRECATED_GET_OR_POST} 时有请求体为 POST，没有时为 GET），
 * 有 JSON 数组时以数组为请求体；timeout 为超时的毫秒数
 */
public class NetJsonRequest extends JsonObjectRequest {

    private final JSONArray array;

    public NetJsonRequest(int method, JSONObject params, String url, JSONObject body, JSONArray array, String urlString,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int timeout) {
        super(method, urlString, body, listener, errorListener);
        this.array = array;
        // Zero retries and a backoff of 1 give a single attempt. For example, a timeout of 2500
        // gives up after 2.5 s.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1f));
    }

    @Override
    public byte[] getBody() {
        // The array text is encoded as UTF-8, matching the JSON content type that JsonRequest
        // declares.
        return array != null ? array.toString().getBytes(StandardCharsets.UTF_8) : super.getBody();
    }
}
