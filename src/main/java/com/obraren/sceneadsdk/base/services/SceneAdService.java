/*
 * Answers IModuleSceneAdService by reading SceneAdSdk's static state on every call, except net
 * mode, which comes from BucketManager's config. Nothing is cached here, so the answers follow
 * later SDK changes.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.BucketManager;

/**
 * 从SDK的初始化参数与应用配置回答的模块服务
 */
public class SceneAdService implements IModuleSceneAdService {

    @Override
    public boolean isDebug() {
        return SceneAdSdk.isDebug();
    }

    @Override
    public Application getApplication() {
        return SceneAdSdk.getApplication();
    }

    @Override
    public String getPrdId() {
        return SceneAdSdk.getPrdid();
    }

    @Override
    public boolean isDisableAndroidId() {
        return SceneAdSdk.isDisableAndroidId();
    }

    @Override
    public int getNetMode() {
        return BucketManager.getConfig().getNetMode();
    }
}
