/*
 * Each getter returns its field unchanged. The Context parameters that the interface requires are
 * not read.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * SDK的配置服务：用户所在城市（配置未给出时为 null）、广告的展示与点击次数（未给出时为 0）
 */
public class SdkConfigService implements ISdkConfigService {

    private String city;
    private int adShowTimes;
    private int adClickTimes;

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public int getAdShowTimes(Context context) {
        return adShowTimes;
    }

    @Override
    public int getAdClickTimes(Context context) {
        return adClickTimes;
    }
}
