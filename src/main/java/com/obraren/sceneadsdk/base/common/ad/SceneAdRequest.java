package com.obraren.sceneadsdk.base.common.ad;

/**
 * 一次广告请求：请求的广告位
 */
public class SceneAdRequest {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
