/*
 * Singleton that caches the exit-retention config fetched from the pull-back A/B endpoint.
 * isEnabled starts the fetch lazily: while nothing is cached it sends a request and answers false.
 * Once the success callback stores the parsed bean, it reports whether a retain activity is
 * present.
 */
package com.quavafen.stepaward.business.ab;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;

import unnamed.ApiUrls;

/**
 * 退出挽留的 A/B 实验：服务端给实验组下发挽留活动。配置取到之前按未启用，并去服务端取
 */
public class AbTestHelper {

    private static final AbTestHelper INSTANCE = new AbTestHelper();

    /**
     * volatile so a value set in the request callback is seen by callers on other threads.
     */
    private volatile ExitDialogConfigBean config;

    public static AbTestHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        if (config == null) {
            // Each call made while config is null starts another request, since nothing records
            // that one is already running.
            requestConfig();
            return false;
        }
        return config.getRetainActivitiesConfig() != null;
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainConfig() {
        return config.getRetainActivitiesConfig();
    }

    private void requestConfig() {
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(NetUrls.buildUrl(NetUrls.getHost(), ApiUrls.AbTestApi.pullBackAbPath))
                .success(response -> config = JSON.parseObject(response.optString("data"), ExitDialogConfigBean.class))
                .build().request();
    }
}
