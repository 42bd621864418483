/*
 * Sends a signed request with an optional encrypted JSON body through a shared OkHttp client and
 * delivers the decrypted result on the main thread. Common parameters get a timestamp and a
 * signature and travel whole in one header. A non-null payload is wrapped in an object, encrypted
 * and posted. The response body is decrypted and parsed. A zero error code passes an inner object
 * to the listener; any other code becomes a QuavafenServerError. A missing body or any exception
 * becomes a ParseError. Every callback and its optional verbose log run inside MainThreadPoster.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetParams;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkJsonPoster {

    protected static final String LOG_TAG = StringCipher.encode("");

    public static void postJson(Context context, String url, JSONObject payload,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = NetParams.getCommonParams(context);
        // The timestamp is added before signing, so the signature covers it. The signature is put
        // afterwards, so it is not part of its own input. If either step throws JSONException, the
        // request still goes out with the fields added so far.
        try {
            jsonObject.put(StringCipher.encode(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(jsonObject);
            jsonObject.put(StringCipher.encode(""), sign);
        } catch (JSONException e) {
        }

        String paramsJson = jsonObject.toString();

        Headers.Builder builder = new Headers.Builder();
        // The plain add would reject non-ASCII characters in the JSON header value;
        // addUnsafeNonAscii accepts them.
        builder.addUnsafeNonAscii(StringCipher.encode(""), paramsJson);
        Request.Builder request = new Request.Builder()
                .url(url)
                .headers(builder.build());
        // With a null payload no body is attached, and OkHttp sends the request as a GET.
        if (payload != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringCipher.encode(""), payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.post(RequestBody.create(MediaType.parse(StringCipher.encode("")), EncodeUtils.encrypt(json.toString())));
        }

        // enqueue returns at once and runs the callbacks on OkHttp's background threads, which is
        // why each listener call is posted to the main thread.
        Call call = getHttpClient().newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Without an error listener, a failure is neither logged nor reported.
                if (errorListener != null) {
                    MainThreadPoster.post(() -> {
                        logFailure(call, paramsJson, payload, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body and closes it. Text that cannot be
                        // decrypted or parsed as JSON falls through to the catch below as a
                        // ParseError.
                        JSONObject responseContent = new JSONObject(EncodeUtils.decrypt(body.string()));
                        // optInt yields 0 when the field is missing, so a response without an
                        // error code counts as success.
                        int errorCode = responseContent.optInt(StringCipher.encode(""));
                        if (errorCode == 0) {
                            if (listener != null) {
                                MainThreadPoster.post(() -> {
                                    logResponse(call, paramsJson, payload, responseContent);
                                        // optJSONObject yields null when the field is absent or
                                        // not an object, so the listener may receive null.
                                        listener.onResponse(responseContent.optJSONObject(StringCipher.encode("")));
                                    });
                            }
                        } else {
                            String errorMessage = responseContent.optString(StringCipher.encode(""));
                            QuavafenServerError serverError = new QuavafenServerError();
                            serverError.setErrorCode(errorCode);
                            serverError.setMessage(errorMessage);
                            if (errorListener != null) {
                                MainThreadPoster.post(() -> {
                                    logResponse(call, paramsJson, payload, responseContent);
                                        errorListener.onErrorResponse(serverError);
                                    });
                            }
                        }
                    } else {
                        // Copying this exception's stack trace into the ParseError makes the
                        // reported error point at where the missing body was detected.
                        NullPointerException e = new NullPointerException(StringCipher.encode(""));
                        VolleyError error = new ParseError(e);
                        error.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            MainThreadPoster.post(() -> {
                                logFailure(call, paramsJson, payload, e);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        MainThreadPoster.post(() -> {
                            logFailure(call, paramsJson, payload, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs only when logging is enabled. It prints the method, the URL, the payload (empty when
     * null), the signed parameter header and the decrypted response, always on the main thread
     * because callers invoke it inside posted tasks.
     */
    private static void logResponse(@NonNull Call call, String paramsJson, JSONObject payload, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
            Request request = call.request();
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + request.method());
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + request.url());
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + (payload == null ? "" : payload.toString()));
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + paramsJson);
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + response);
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
        }
    }

    /**
     * Prints the same request details as logResponse, with the exception message in place of the
     * response.
     */
    private static void logFailure(@NonNull Call call, String paramsJson, JSONObject payload, Exception e) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
            Request request = call.request();
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + request.method());
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + request.url());
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + (payload == null ? "" : payload.toString()));
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + paramsJson);
            LogUtils.logv(LOG_TAG, StringCipher.encode("") + e.getMessage());
            LogUtils.logv(LOG_TAG, StringCipher.encode(""));
        }
    }

    private static OkHttpClient httpClient;

    /**
     * The client is created on first use and shared by every later postJson call, so connections
     * are pooled. Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkTimingListener.createFactory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }
}
