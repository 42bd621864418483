/*
 * Base class for per-module network controllers. Subclasses name their module through getFunName,
 * and getUrl joins the SDK host, that name and an endpoint name with NetUrls.buildUrl.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

/**
 * 网络请求控制器的基类
 */
public abstract class BaseNetController {

    protected final Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    /**
     * 服务模块名，拼在地址里
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetUrls.getHost();
    }

    /**
     * 接口地址：服务器/模块名/接口名
     */
    protected String getUrl(String name) {
        return NetUrls.buildUrl(getHost(), getFunName(), name);
    }
}
