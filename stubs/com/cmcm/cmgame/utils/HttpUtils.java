// Stand-in for the CM game SDK's HTTP util (the SDK is not served), over OkHttp. Its hosts are never called: each
// request goes to the server that the setting cmgame.host names (scheme, host and port replaced, path kept); unset,
// a request fails. A request with parameters posts them as JSON, one without is a GET; a failed request gives null.
package com.cmcm.cmgame.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String requestString(String url, Map<String, Object> params, Map<String, String> headers) {
        String host = System.getProperty(GameSdkEnv.HOST_PROPERTY);
        if (host == null) {
            return null;
        }
        HttpUrl server = HttpUrl.get(host);
        Request.Builder request = new Request.Builder()
                .url(HttpUrl.get(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        if (params != null) {
            request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T requestObject(String url, Map<String, Object> params, Class<T> type) {
        String body = requestString(url, params, null);
        return body == null ? null : new Gson().fromJson(body, type);
    }
}
