/*
 * Module controller that also hands out JSON request builders bound to its context. Those builders
 * get no URL or parameters from this controller.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 一个服务模块的请求：地址为 服务器/模块名/接口名
 */
public abstract class BaseRequest extends BaseNetController {

    protected BaseRequest(Context context) {
        super(context);
    }

    protected NetRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
