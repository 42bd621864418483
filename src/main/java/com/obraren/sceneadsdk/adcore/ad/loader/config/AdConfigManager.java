/*
 * Fetches the configuration for one ad position by POSTing its positionId to the
 * ad/position/config endpoint, parses the response into PositionConfigBean, caches it per position
 * and passes it to the callback. When the request fails, the last cached config for that position
 * goes to onSuccess instead, and onFail runs only when nothing is cached. One eagerly built
 * instance serves every caller.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigCache;

/**
 * 广告位配置：向服务器请求，失败时用缓存的配置
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * 最近一次请求配置失败的原因
     */
    private String failMsg;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void requestPositionConfig(String positionId, RequestCallback<PositionConfigBean> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("positionId", positionId);
        } catch (JSONException e) {
            return;
        }
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(NetUrls.buildUrl(NetUrls.getHost(), "ad", "position/config"))
                .json(body)
                .method(Request.Method.POST)
                .success(response -> {
                    PositionConfigBean config = JSON.parseObject(response.toString(), PositionConfigBean.class);
                    ConfigCache.savePositionConfig(positionId, config);
                    callback.onSuccess(config);
                })
                .fail(error -> {
                    // Stored even when the cached fallback then succeeds, and shared by all
                    // positions, so it reflects the latest failed request of any position.
                    failMsg = String.valueOf(error);
                    PositionConfigBean cached = ConfigCache.loadPositionConfig(positionId);
                    if (cached != null) {
                        callback.onSuccess(cached);
                    } else {
                        callback.onFail(failMsg);
                    }
                })
                .build().request();
    }
}
