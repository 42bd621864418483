/*
 * Builds one OkHttp call from a URL, a fastjson parameter object and ordered headers, sends it
 * asynchronously on the shared client from NetworkManager, and unwraps the server's envelope.
 * execute is the single path: addParam, executeRequest, enqueue and the factory classes all lead
 * to it. Every outcome reaches the IResponse through MainThreadPoster. The target type for data is
 * read by reflection from the class of the callback object.
 */
package com.obraren.tool.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.obraren.tool.network.core.RequestOptions;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.Cancellable;
import unnamed.MainThreadPoster;

/**
 * 一次接口请求：POST 时以所加参数的 JSON 对象（没有参数时为空对象）作为请求体，GET 不带请求体。
 * 服务端返回 {"code": 0, "msg": "...", "data": ...}：code 为 0 时把 data 转成回调声明的类型（String 时为原样的 JSON 文本）
 * 交给 onSuccess，否则把 code 和 msg 交给 onFailure；地址无效、连不上或返回无法解析时 code 为 http 状态码或 -1。回调都在主线程
 */
public class RequestBuilder implements unnamed.RequestBuilder {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final boolean post;
    private final String url;
    /**
     * Parameters are collected in a fastjson object; putting the same name twice keeps the last
     * value.
     */
    private final JSONObject params = new JSONObject();
    /**
     * LinkedHashMap keeps insertion order, and a repeated header name replaces the earlier value
     * before the headers are copied to the OkHttp builder.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    RequestBuilder(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static RequestBuilder build(String url) {
        return new RequestBuilder(true, url);
    }

    public RequestBuilder addParameter(String name, Object value) {
        params.put(name, value);
        return this;
    }

    @Override
    public RequestBuilder addParam(String name, Object value) {
        return addParameter(name, value);
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * 发出请求；返回的 Cancellable 取消它（之后回调 onFailure），地址无效时为 null
     */
    @Override
    public <T> Cancellable execute(IResponse<T> response) {
        Request.Builder request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL or one that
            // is not http(s); that becomes onFailure with code "-1" and a null return, so callers
            // must check the Cancellable for null.
            request = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            MainThreadPoster.post(() -> response.onFailure("-1", e.getMessage()));
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if (post) {
            // GET requests get no body, so parameters added to a GET request are not sent.
            request.post(RequestBody.create(JSON_TYPE, params.toJSONString()));
        }
        Call call = NetworkManager.getHttpClient().newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and cancellation both arrive here; getMessage may be null, so
                // String.valueOf turns it into "null" text.
                MainThreadPoster.post(() -> response.onFailure("-1", String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // The body is read before the status check, and reading it also closes the
                // response on the error path.
                String body = httpResponse.body().string();
                if (!httpResponse.isSuccessful()) {
                    // For a status outside 2xx, code is the HTTP status, such as "404", and msg is
                    // the status message.
                    MainThreadPoster.post(() -> response.onFailure(String.valueOf(httpResponse.code()), httpResponse.message()));
                    return;
                }
                try {
                    JSONObject result = JSON.parseObject(body);
                    // fastjson's getIntValue returns 0 when code is missing, so a body without a
                    // code field counts as success.
                    int code = result.getIntValue("code");
                    if (code != 0) {
                        // For example, a body with code 1001 and msg "busy" gives
                        // onFailure("1001", "busy").
                        MainThreadPoster.post(() -> response.onFailure(String.valueOf(code), result.getString("msg")));
                        return;
                    }
                    // getString turns an object or array in data back into its JSON text, and a
                    // missing data field gives null.
                    String text = result.getString("data");
                    Type type = dataType(response);
                    // A String callback gets that raw text; other types are parsed from it, so an
                    // IResponse<User> receives a User. The unchecked cast is valid only because
                    // the type is String.class in that branch.
                    T data = type == String.class ? (T) text : JSON.parseObject(text, type);
                    MainThreadPoster.post(() -> response.onSuccess(data));
                } catch (RuntimeException e) {
                    // Malformed JSON and a failed conversion of data throw RuntimeException and
                    // end up as onFailure with code "-1".
                    MainThreadPoster.post(() -> response.onFailure("-1", String.valueOf(e.getMessage())));
                }
            }
        });
        // cancel ignores its message and cancels the OkHttp call, which then reaches onFailure
        // with "-1" if it had not finished; reset does nothing.
        return new Cancellable() {
            @Override
            public void cancel(String message) {
                call.cancel();
            }

            @Override
            public void reset() {
            }
        };
    }

    /**
     * 请求的选项没有可设的，同 {@link #execute}
     */
    @Override
    public <T> Cancellable executeRequest(RequestOptions options, IResponse<T> response) {
        return execute(response);
    }

    /**
     * Same as execute, without returning the Cancellable.
     */
    public <T> void enqueue(IResponse<T> response) {
        execute(response);
    }

    /**
     * 回调在 IResponse&lt;T&gt; 上声明的 T，未声明时为 Object
     */
    private static Type dataType(IResponse<?> response) {
        // Only interfaces that the callback's own class implements directly are checked: an
        // anonymous IResponse<User> gives User, while a lambda or a class that inherits IResponse
        // from a superclass gives Object.class.
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
