/*
 * Wraps a single Volley request, together with the process-wide queue that every request in this
 * package goes through. builder() gives a String-response builder and requestBuilder() a
 * JSONObject one. build() picks a StringRequest, a JsonObjectRequest, or a JsonObjectRequest whose
 * body is a JSON array, then applies the retry policy and the cache flag. request() adds the built
 * request to the queue, which queue() creates lazily. The two factory methods fix the response
 * type T and the json flag together, and that pairing is what makes the unchecked casts in build()
 * hold.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 一个网络请求：builder() 得到文本应答，requestBuilder() 得到JSON应答
 */
public class NetRequest<T> {

    /**
     * One queue per process. It is created on the first call to queue() and never replaced.
     */
    private static RequestQueue queue;

    private final Context context;
    private final Request<T> request;

    private NetRequest(Context context, Request<T> request) {
        this.context = context;
        this.request = request;
    }

    public static Builder<String> builder(Context context) {
        return new Builder<>(context, false);
    }

    public static Builder<JSONObject> requestBuilder(Context context) {
        return new Builder<>(context, true);
    }

    /**
     * Synchronized so that two threads arriving first cannot create and start two queues. The
     * first caller's cache directory backs the disk cache for the life of the process.
     */
    static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new BasicNetwork(new HurlStack()));
            // A Volley queue dispatches nothing until it is started, so start() runs once, right
            // after creation.
            queue.start();
        }
        return queue;
    }

    public void request() {
        queue(context).add(request);
    }

    public static class Builder<T> {
        private final Context context;
        /**
         * True for requestBuilder() and false for builder(); it chooses the Volley request type in
         * build().
         */
        private final boolean json;
        private String url;
        private JSONObject body;
        private JSONArray array;
        /**
         * Defaults to GET. body() is the setter that also switches the method to POST; json()
         * alone does not.
         */
        private int method = Request.Method.GET;
        private Response.Listener<T> success;
        private Response.ErrorListener fail;
        /**
         * Number of retries after the first attempt, used with DefaultRetryPolicy's default
         * timeout and backoff multiplier.
         */
        private int retries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
        /**
         * Passed to setShouldCache; noCache() turns it off.
         */
        private boolean cache = true;

        private Builder(Context context, boolean json) {
            this.context = context;
            this.json = json;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> json(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * 以 JSON 数组作为请求体（替代 {@link #json}）
         */
        public Builder<T> jsonArray(JSONArray array) {
            this.array = array;
            return this;
        }

        /**
         * Volley 的请求方法，1 为 POST
         */
        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> success(Response.Listener<T> success) {
            this.success = success;
            return this;
        }

        public Builder<T> fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        /**
         * 带上请求体以 POST 发出
         */
        public Builder<T> body(JSONObject body) {
            return json(body).method(Request.Method.POST);
        }

        /**
         * onSuccess and onError, and setUrl, setMethod, setSuccessListener and setErrorListener
         * below, are aliases of success, fail, url and method. Whichever call comes last wins.
         */
        public Builder<T> onSuccess(Response.Listener<T> success) {
            return success(success);
        }

        public Builder<T> onError(Response.ErrorListener fail) {
            return fail(fail);
        }

        /**
         * 失败后重试的次数
         */
        public Builder<T> setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder<T> setUrl(String url) {
            return url(url);
        }

        public Builder<T> setMethod(int method) {
            return method(method);
        }

        public Builder<T> setSuccessListener(Response.Listener<T> success) {
            return success(success);
        }

        public Builder<T> setErrorListener(Response.ErrorListener fail) {
            return fail(fail);
        }

        public Builder<T> noCache() {
            cache = false;
            return this;
        }

        @SuppressWarnings("unchecked")
        public NetRequest<T> build() {
            // String builders ignore both body and array. JSON builders send the array when one is
            // set and then ignore body; otherwise they send the object body, and a null body sends
            // none.
            Request<?> request = !json ? new StringRequest(method, url, (Response.Listener<String>) success, fail)
                    : array == null ? new JsonObjectRequest(method, url, body, (Response.Listener<JSONObject>) success, fail)
                    : new JsonObjectRequest(method, url, null, (Response.Listener<JSONObject>) success, fail) {
                        @Override
                        public byte[] getBody() {
                            // Reads the Builder's array field only when Volley asks for the body.
                            // Calling jsonArray again after build() therefore changes what an
                            // unsent request will send.
                            return array.toString().getBytes(StandardCharsets.UTF_8);
                        }
                    };
            // With retries set to 2, there are up to three attempts, each using
            // DefaultRetryPolicy's default timeout grown by its backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(cache);
            // This cast holds only because builder() pairs String with false and requestBuilder()
            // pairs JSONObject with true.
            return new NetRequest<>(context, (Request<T>) request);
        }

        public void request() {
            // Builds and enqueues in one step; the NetRequest object itself is not kept.
            build().request();
        }
    }
}
