/*
 * Each call fetches the eCPM configuration and hands it to the callback. The singleton keeps the
 * application Context. The URL is built from the host, the "ad" path part and "ecpm/config", and
 * fastjson parses the response into EcpmConfigData.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfigData;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.RequestCallback;

/**
 * 向服务器请求eCPM配置
 */
public class EcpmConfigController extends BaseNetController {

    private static EcpmConfigController instance;

    private EcpmConfigController(Context context) {
        super(context);
    }

    public static synchronized EcpmConfigController getInstance(Context context) {
        if (instance == null) {
            instance = new EcpmConfigController(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "ad";
    }

    public void requestEcpmConfig(RequestCallback<EcpmConfigData> callback) {
        NetRequest.requestBuilder(mContext)
                .url(NetUrls.buildUrl(NetUrls.getHost(), getFunName(), "ecpm/config"))
                .success(response -> callback.onSuccess(JSON.parseObject(response.toString(), EcpmConfigData.class)))
                .fail(error -> callback.onFail(String.valueOf(error)))
                .build().request();
    }
}
