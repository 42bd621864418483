/*
 * OsService implementation registered with ARouter under a route path, so it can be found by that
 * path. Each method forwards to ComponentServiceBridge. initService first sets logcat output from
 * the same debug flag and then starts the bridge. isInitialized reports the bridge's state.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.ComponentServiceBridge;
import unnamed.OsService;

/**
 * 基础服务
 */
@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements OsService {
    @Override
    public void init(Context context) {

    }


    @Override
    public void setDebugMode(boolean isDebug) {
        ComponentServiceBridge.setOAEnabled(isDebug);
    }

    @Override
    public void initService(Application application, String appId, String appSecret, String channel, boolean isDebug, String strategyUrl) {
        ComponentServiceBridge.setLogcatEnabled(isDebug);
        ComponentServiceBridge.initService(application,appId,appSecret,channel,isDebug,strategyUrl);
    }

    @Override
    public boolean isInitialized() {
        return ComponentServiceBridge.isInitialized();
    }

    @Override
    public void registerCallbacks(Application application) {
        ComponentServiceBridge.setupAppLifecycle(application);
    }
}
