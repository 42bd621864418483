/*
 * Builds and sends one JSON request with the SDK's common parameters attached. The Builder
 * collects the url, body, optional JSON array, method, error listener and timeout. The constructor
 * copies these and takes a snapshot of NetParams.getCommonParams once. request() merges those
 * parameters into a copy of the body through transformJson, wraps the result in a NetJsonRequest
 * through createRequest, and adds it to the shared NetRequest queue. The Builder has no setter for
 * successListener, so a subclass that wants the response must assign that field before calling
 * request().
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 一个带公共参数的 JSON 请求：{@link #request()} 时把公共参数并进请求体（{@link #transformJson()}），
 * 由子类建成 Volley 请求后发出。
 * 也是一个服务模块的一组接口：以 Context 建成，接口地址为 服务器/模块名/接口名，各接口由 {@link #requestBuilder()} 发出
 */
public abstract class BaseNetRequest {

    private final Context context;
    protected final JSONObject requestParams;
    protected final String requestUrl;
    protected final JSONObject requestJson;
    protected final JSONArray requestArray;
    protected final int requestMethod;
    protected Response.Listener<JSONObject> successListener;
    protected final Response.ErrorListener errorListener;
    protected final DefaultRetryPolicy retryPolicy;
    protected final int timeout;

    protected BaseNetRequest(Builder builder) {
        context = builder.context;
        // Common parameters are read once here, so config changes made after construction never
        // reach this request.
        requestParams = NetParams.getCommonParams(context);
        requestUrl = builder.url;
        requestJson = builder.body;
        requestArray = builder.array;
        requestMethod = builder.method;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        timeout = builder.timeout;
    }

    protected BaseNetRequest(Context context) {
        // Uses an untouched Builder: no url, no body, DEPRECATED_GET_OR_POST and the default
        // timeout.
        this(requestBuilder(context));
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 服务模块名，拼在接口地址里
     */
    protected String getFunName() {
        return null;
    }

    protected String getNewUrl(String urlPath) {
        return NetUrls.buildUrl(NetUrls.getHost(), getFunName(), urlPath);
    }

    /**
     * Returns a plain NetRequest builder. Nothing from this request is carried into it: not the
     * url, not the body, and not the common parameters.
     */
    protected NetRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(context);
    }

    /**
     * 发出的请求体：请求的 JSON 加上它没有的公共参数
     */
    protected JSONObject transformJson() {
        JSONObject json = new JSONObject();
        try {
            if (requestJson != null) {
                // Copies through the string form, so the keys added below never change the
                // caller's body object.
                json = new JSONObject(requestJson.toString());
            }
            for (Iterator<String> keys = requestParams.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys already in the body win. A body of {"channel":"x"} with a common channel of
                // "y" keeps "x", while the other common keys are still added.
                if (!json.has(key)) {
                    json.put(key, requestParams.get(key));
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the partly merged object is still returned and sent.
            e.printStackTrace();
        }
        return json;
    }

    protected Request<?> createRequest(String urlString, JSONObject json) {
        // Sends the merged json to urlString. NetJsonRequest turns the timeout into a
        // single-attempt retry policy.
        return new NetJsonRequest(requestMethod, requestParams, requestUrl, json, requestArray, urlString, successListener, errorListener, timeout);
    }

    public void request() {
        // The shared queue is created on first use from this request's context.
        NetRequest.queue(context).add(createRequest(requestUrl, transformJson()));
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject body;
        private JSONArray array;
        private int method = Request.Method.DEPRECATED_GET_OR_POST;
        private Response.ErrorListener errorListener;
        private DefaultRetryPolicy retryPolicy;
        /**
         * Timeout in milliseconds, handed to NetJsonRequest.
         */
        private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 请求方法；不设时有请求体为 POST，没有时为 GET
         */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setJsonArray(JSONArray array) {
            this.array = array;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
