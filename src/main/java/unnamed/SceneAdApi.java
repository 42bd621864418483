/*
 * Wraps several server calls behind one lazily created instance. These are a signed POST of a
 * string with a timestamp and a flag, GET requests for a path or a status, a one-time fetch of the
 * server time cached in shared preferences, and a POST of the device id. Every URL is resolved
 * through NetworkConfig.getUrl. Results go to the caller's IResponse, except in syncServerTime,
 * which stores the time itself.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.NetworkRequests;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.utils.SharedPrefsHelper;
import com.obraren.tool.utils.WidgetLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdApi {

    private static SceneAdApi instance;

    public static SceneAdApi getInstance() {
        // Checked outside and again inside the lock, so only the first callers pay for
        // synchronization.
        if (instance == null) {
            synchronized (SceneAdApi.class) {
                if (instance == null) {
                    instance = new SceneAdApi();
                }
            }
        }
        return instance;
    }

    private SceneAdApi() {
    }

    public void postSignedRequest(String str, boolean z, IResponse<Object> callBack) {
        // The body holds str, the current time in milliseconds, and z mapped to 0 when true and 1
        // when false. SceneAdSdk signs the body's JSON text, and the signed string is sent as a
        // single parameter.
        JSONObject body = new JSONObject();
        try {
            body.put(
                    StringCipher.encode(""),
                    str
            );
            body.put(
                    StringCipher.encode(""),
                    System.currentTimeMillis()
            );
            body.put(
                    StringCipher.encode(""),
                    (z ? 0 : 1)
            );
            String signRequestBody = SceneAdSdk.signRequestBody(body.toString());

            NetworkRequests.post(
                                    NetworkConfig.getUrl(
                                                            StringCipher.encode("")
                                                    )
                            )
                            .addParameter(
                                    StringCipher.encode(""),
                                    signRequestBody
                            )
                            .enqueue(
                                    callBack
                            );
        } catch (JSONException e) {
            // A JSONException here happens before the request is built, so callBack is not called
            // at all.
            e.printStackTrace();
        }
    }

    public void fetchPath(
            String path,
            IResponse<com.alibaba.fastjson.JSONObject> callBack
    ) {

        String requestUrl = StringCipher.encode(
                ""
        );

        // path is joined to the prefix as plain text, with no separator added between them.
        NetworkRequests.get(
                NetworkConfig.getUrl(
                        requestUrl + path
                )
        ).enqueue(callBack);
    }

    public void checkStatus(
            IResponse<Boolean> callBack
    ) {
        String requestUrl = StringCipher.encode(
                ""
        );
        NetworkRequests.get(
                        NetworkConfig.getUrl(
                                requestUrl
                        )
                )
                .enqueue(
                        callBack
                );
    }

    public void syncServerTime() {
        // A stored value other than 0 means the time is already known, so the request is skipped;
        // 0 is the default when nothing has been stored.
        long savedTime = SharedPrefsHelper.getLong(StringCipher.encode(""), 0);
        if (savedTime != 0) {
            return;
        }
        String requestUrl = StringCipher.encode("");
        NetworkRequests.get(
                        NetworkConfig.getUrl(
                                requestUrl
                        )
                )
                .enqueue(
                        new IResponse<com.alibaba.fastjson.JSONObject>() {
                            @Override
                            public void onFailure(String code, String msg) {
                                // Failure is only logged, which leaves the stored value at 0, so
                                // the next call tries again.
                                WidgetLogger.log(StringCipher.encode(""),msg);
                            }

                            @Override
                            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                                // Once a nonzero server time is saved, the check above stops later
                                // calls from fetching it again.
                                long serverTime = data.getLong(StringCipher.encode(""));
                                SharedPrefsHelper.putLong(StringCipher.encode(""), serverTime);
                            }
                        }
                );
    }

    public void postDeviceInfo(IResponse iResponse) {
        // 这个 Provider 的路由是隐藏的字符串，找不到时不带设备 id
        AppInfoProvider payProvider = RouterProviderManager.getInstance().getPayProvider();
        // iResponse is a raw IResponse, so its response type is not checked at compile time.
        NetworkRequests.post(
                        NetworkConfig.getUrl(
                                StringCipher.encode("")
                        )
                )
                .addParameter(
                        StringCipher.encode(
                                ""
                        ),
                        payProvider == null ? null : payProvider.getDeviceId()
                )
                .enqueue(iResponse);
    }
}
