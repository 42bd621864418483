/*
 * Narrow fluent wrapper over NetRequest's JSON builder. Each setter forwards to the wrapped
 * builder and returns this, and build() hands back the NetRequest, which the caller still has to
 * send with request(). Anything left unset keeps NetRequest.Builder's defaults: GET, default
 * retries, caching on and no listeners.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * JSON 请求：{@link NetRequest#requestBuilder} 的构造
 */
public class JsonRequestBuilder {

    public static Builder requestBuilder(Context context) {
        return new Builder(NetRequest.requestBuilder(context));
    }

    public static class Builder {
        /**
         * All state lives in this wrapped builder; the wrapper keeps none of its own.
         */
        private final NetRequest.Builder<JSONObject> builder;

        private Builder(NetRequest.Builder<JSONObject> builder) {
            this.builder = builder;
        }

        /** 地址 */
        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        /** 请求方法，1 为 POST */
        public Builder method(int method) {
            builder.method(method);
            return this;
        }

        /** 请求体 */
        public Builder json(JSONObject body) {
            builder.json(body);
            return this;
        }

        public Builder success(Response.Listener<JSONObject> success) {
            builder.success(success);
            return this;
        }

        public Builder fail(Response.ErrorListener fail) {
            builder.fail(fail);
            return this;
        }

        public NetRequest<JSONObject> build() {
            return builder.build();
        }
    }
}
