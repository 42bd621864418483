package com.obraren.sceneadsdk.base.services;

/**
 * SDK的配置服务：用户所在城市，配置未给出时为 null
 */
public class SdkConfigService implements ISdkConfigService {

    private String city;

    @Override
    public String getCity() {
        return city;
    }
}
