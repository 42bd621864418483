/*
 * Builds a Volley JSON request on top of BaseNetRequest and passes the result to two optional
 * listeners. JsonRequestBuilder keeps the general settings (URL, method, body or array, timeout,
 * retry policy, error listener) in a BaseNetRequest.Builder and holds the two success listeners
 * itself. The constructor installs a successListener that hands the JSON captured by transformJson
 * to one listener and the raw response to the other. createRequest wraps a NetJsonRequest with
 * handleResponse and handleError, which log the request details before forwarding to
 * successListener or errorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetJsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonRequest extends BaseNetRequest {

    /**
     * Holds the superclass transformJson result from its most recent call, and is handed to
     * transformedListener on success; it is null if transformJson never ran.
     */
    private JSONObject transformedJson;

    private final Response.Listener<JSONObject> rawListener;
    private final Response.Listener<JSONObject> transformedListener;

    protected JsonRequest(JsonRequestBuilder jsonRequestBuilder) {
        super(jsonRequestBuilder.requestBuilder);
        rawListener = jsonRequestBuilder.rawListener;
        transformedListener = jsonRequestBuilder.transformedListener;
        // The transformed listener is called first and the raw listener second, and a null
        // listener is skipped.
        successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (transformedListener != null) {
                    transformedListener.onResponse(transformedJson);
                }

                if (rawListener != null) {
                    rawListener.onResponse(response);
                }
            }
        };
    }

    /**
     * Logs the params, requestUrl, body, the URL actually used and the error message, then
     * forwards the error to errorListener if one is set. A null body or error is logged as empty
     * text, so nothing here throws on null.
     */
    private void handleError(String url, VolleyError error) {
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestParams);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestUrl);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + (requestJson == null ? "" : requestJson.toString()));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + url);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + (error == null ? "" : error.getMessage()));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Logs the same details as handleError plus the response text, then forwards to
     * successListener, which passes the data on to the transformed and raw listeners.
     */
    private void handleResponse(String url, JSONObject response) {
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestParams);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestUrl);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + (requestJson == null ? "" : requestJson.toString()));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + url);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + (response == null ? "" : response.toString()));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    @Override
    protected JSONObject transformJson() {
        // Storing the result as it is returned lets the success listener deliver it later.
        return transformedJson = super.transformJson();
    }

    /**
     * urlString is captured in both callbacks, so the success and error logs record the URL this
     * request was built with next to requestUrl.
     */
    @Override
    protected Request<?> createRequest(String urlString, JSONObject responseObject) {
        Request<JSONObject> request = new NetJsonRequest(
                requestMethod, requestParams, requestUrl, responseObject, requestArray, urlString,
                response -> handleResponse(urlString, response),
                error -> handleError(urlString, error),
                timeout);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // With no policy supplied by the caller, this uses a 30,000 ms timeout, 0 retries and
            // a backoff multiplier of 1, so a failed request is not retried.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }

        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestParams);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestUrl);
        // When a JSON array is set, it is logged in place of the object body.
        if(requestArray != null) {
            LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + requestArray.toString());
        } else {
            LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + (requestJson == null ? "" : requestJson.toString()));
        }
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode("") + urlString);
        LogUtils.logv(StringCipher.encode(""), StringCipher.encode(""));
        return request;
    }

    public static class JsonRequestBuilder {

        /**
         * Holds the settings common to BaseNetRequest; each setter except the two listener setters
         * delegates to it and returns this for chaining.
         */
        private final BaseNetRequest.Builder requestBuilder;

        private Response.Listener<JSONObject> rawListener;
        private Response.Listener<JSONObject> transformedListener;

        public JsonRequestBuilder(Context context) {
            this.requestBuilder = BaseNetRequest.requestBuilder(context);
        }

        public JsonRequestBuilder setUrl(String url) {
            requestBuilder.setUrl(url);
            return this;
        }

        public JsonRequestBuilder setMethod(int method) {
            requestBuilder.setMethod(method);
            return this;
        }

        /**
         * 保证一定在Raw Listener 之前
         *
         * @param transformedListener 成功之后的回调
         */
        JsonRequestBuilder setTransformedListener(Response.Listener<JSONObject> transformedListener) {
            // This setter is package-private, so only code in this package can register a
            // transformed listener.
            this.transformedListener = transformedListener;
            return this;
        }

        public JsonRequest build() {
            // The constructor reads the listener references once, so a listener set on this
            // builder after build() does not reach the request already built.
            return new JsonRequest(this);
        }

        public JsonRequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        public JsonRequestBuilder setRawListener(Response.Listener<JSONObject> rawListener) {
            this.rawListener = rawListener;
            return this;
        }

        public JsonRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            requestBuilder.setErrorListener(errorListener);
            return this;
        }

        public JsonRequestBuilder setJsonArray(JSONArray jsonArray) {
            requestBuilder.setJsonArray(jsonArray);
            return this;
        }

        public JsonRequestBuilder setTimeout(int timeoutMillis) {
            requestBuilder.setTimeout(timeoutMillis);
            return this;
        }

        public JsonRequestBuilder setBody(JSONObject body) {
            requestBuilder.setBody(body);
            return this;
        }
    }
}
