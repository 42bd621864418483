/*
 * Exposes application-level facts to modules: debug flag, Application, product id, Android ID
 * switch and network mode. SceneAdService implements it.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

/**
 * 广告SDK模块服务：应用、产品id、调试与网络模式
 */
public interface IModuleSceneAdService {

    boolean isDebug();

    Application getApplication();

    String getPrdId();

    boolean isDisableAndroidId();

    /**
     * 0 为测试服务器
     */
    int getNetMode();
}
