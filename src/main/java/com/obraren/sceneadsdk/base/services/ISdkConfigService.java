package com.obraren.sceneadsdk.base.services;

/**
 * SDK配置服务
 */
public interface ISdkConfigService {

    String getCity();
}
