package com.obraren.sceneadsdk.bussiness;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

class ConfigRequest extends BaseRequest {
    ConfigRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCipher.encode("");
    }

    @Override
    protected String getUrl(String name) {
        return NetUrls.buildUrl(NetUrls.getHost(), StringCipher.encode(""), name);
    }

    void fetch(Response.Listener<WakeupConfig> callback) {
        String url = getUrl(StringCipher.encode(""));
        requestBuilder().setUrl(url).setMethod(Request.Method.POST)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WakeupConfig config = cacheConfig(response);
                        if (callback != null) {
                            callback.onResponse(config);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        LogUtils.loge(null, e);
                        WakeupConfig config = cacheConfig(null);
                        if (callback != null) {
                            callback.onResponse(config);
                        }
                    }
                }).build().request();
    }

    /**
     * Caches a fresh response, or falls back to the cached one when there is none.
     */
    private WakeupConfig cacheConfig(JSONObject response) {
        if (response != null) {
            try {
                MMKV mmkv = MmkvUtils.getMmkv(StringCipher.encode(""));
                mmkv.putString(StringCipher.encode(""), response.toString());
            } catch (Exception e) {
                // caching is best effort
            }
            return WakeupConfig.fromJson(response);
        } else {
            try {
                MMKV mmkv = MmkvUtils.getMmkv(StringCipher.encode(""));
                String s = mmkv.getString(StringCipher.encode(""), StringCipher.encode(""));
                return WakeupConfig.fromJson(new JSONObject(s));
            } catch (Exception e) {
                // fall back to the default config
            }
            return new WakeupConfig();
        }
    }
}
