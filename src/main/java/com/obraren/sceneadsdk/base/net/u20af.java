package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * JSON 请求（混淆后的名字）：{@link NetRequest#requestBuilder} 的构造，方法也是混淆后的名字
 */
public class u20af {

    public static Builder requestBuilder(Context context) {
        return new Builder(NetRequest.requestBuilder(context));
    }

    public static class Builder {
        private final NetRequest.Builder<JSONObject> builder;

        private Builder(NetRequest.Builder<JSONObject> builder) {
            this.builder = builder;
        }

        /** 地址 */
        public Builder न(String url) {
            builder.url(url);
            return this;
        }

        /** 请求方法，1 为 POST */
        public Builder ᮎ(int method) {
            builder.method(method);
            return this;
        }

        /** 请求体 */
        public Builder ⰻ(JSONObject body) {
            builder.json(body);
            return this;
        }

        public Builder ᙈ(Response.Listener<JSONObject> success) {
            builder.success(success);
            return this;
        }

        public Builder ᚏ(Response.ErrorListener fail) {
            builder.fail(fail);
            return this;
        }

        public NetRequest<JSONObject> ᰁ() {
            return builder.build();
        }
    }
}
