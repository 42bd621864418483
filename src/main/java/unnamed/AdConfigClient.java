/*
 * Requests ad configuration for one ad slot and passes the parsed result to a callback. A single
 * instance built on the SDK application wraps the token and one composed slot string in an
 * AdsTokenInfo. It converts that object to JSON with fastjson and posts it through NetRequest. On
 * a response, one field is parsed into an AdConfigResponse. A null parse result or a network error
 * goes to callback.onFail instead.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdConfigClient extends BaseNetController {

    /**
     * The holder class is only initialised on the first call, so the instance is created lazily
     * and the JVM's class-initialisation locking keeps it to one.
     */
    public final static AdConfigClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * If building or serialising the request throws, the exception is dropped and neither
     * onSuccess nor onFail is called.
     */
    public final void requestConfig(String token, String adId, String adType, RequestCallback<AdConfigResponse> callback) {

        AdsTokenInfo adsTokenInfo = new AdsTokenInfo();
        adsTokenInfo.token = token;
        adsTokenInfo.adsLots = new ArrayList<>();
        // The list holds exactly one entry: the product id, ad id and ad type joined by decoded
        // separators.
        adsTokenInfo.adsLots.add(StringCipher.decode("") + SceneAdSdk.getPrdid() + StringCipher.decode("") + adId + StringCipher.decode("") + adType);

        String url = NetUrls.buildUrl(NetUrls.getHost(), StringCipher.decode(""), StringCipher.decode(""));
        try {
            // The fastjson string is re-read as an org.json JSONObject because the request
            // builder's json() takes that type.
            String reqJson = JSON.toJSONString(adsTokenInfo);
            JSONObject jsonObject = new JSONObject(reqJson);
            NetRequest.requestBuilder(mContext).url(url)
                    .json(jsonObject)
                    .method(Request.Method.POST)
                    .success(response -> {
                        String data = response.optString(StringCipher.decode(""));
                        AdConfigResponse responseBean = JSON.parseObject(data, AdConfigResponse.class);
                        // A payload that parses to null is reported as a failure, so onSuccess
                        // never receives null.
                        if (responseBean == null) {
                            callback.onFail(StringCipher.decode(""));
                            return;
                        }
                        callback.onSuccess(responseBean);
                    })
                    .fail(volleyError -> callback.onFail(volleyError.getMessage()))
                    .build().request();
        } catch (Exception ignore) {
        }
    }

    private AdConfigClient() {
        super(SceneAdSdk.getApplication());
    }

    private static class SingletonHolder {
        private final static AdConfigClient INSTANCE = new AdConfigClient();
    }
}
