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
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(
                    StringCipher.encode(""),
                    str
            );
            jSONObject.put(
                    StringCipher.encode(""),
                    System.currentTimeMillis()
            );
            jSONObject.put(
                    StringCipher.encode(""),
                    (z ? 0 : 1)
            );
            String signRequestBody = SceneAdSdk.signRequestBody(jSONObject.toString());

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
            e.printStackTrace();
        }
    }

    public void fetchPath(
            String str,
            IResponse<com.alibaba.fastjson.JSONObject> callBack
    ) {

        String requestUrl = StringCipher.encode(
                ""
        );

        NetworkRequests.get(
                NetworkConfig.getUrl(
                        requestUrl + str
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
        long j = SharedPrefsHelper.getLong(StringCipher.encode(""), 0);
        if (j != 0) {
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
                            public void onFailure(String str, String str2) {
                                WidgetLogger.log(StringCipher.encode(""),str2);
                            }

                            @Override
                            public void onSuccess(com.alibaba.fastjson.JSONObject jSONObject) {
                                long j = jSONObject.getLong(StringCipher.encode(""));
                                SharedPrefsHelper.putLong(StringCipher.encode(""), j);
                            }
                        }
                );
    }

    public void postDeviceInfo(IResponse iResponse) {
        // 这个 Provider 的路由是隐藏的字符串，找不到时不带设备 id
        AppInfoProvider payProvider = RouterProviderManager.getInstance().getPayProvider();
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
