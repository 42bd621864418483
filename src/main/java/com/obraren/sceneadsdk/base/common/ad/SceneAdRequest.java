/*
 * Wraps one ad position id for a request. getAdProductId and getPositionId return the same stored
 * value, and ⰻ and ᡀ always return null.
 */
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

    /**
     * 请求的广告位，同 {@link #getAdProductId()}
     */
    public String getPositionId() {
        return adProductId;
    }

    /**
     * 请求的两项附加信息（混淆后的名字）：这里的请求只带广告位，两项为空
     */
    public String ⰻ() {
        return null;
    }

    public String ᡀ() {
        return null;
    }
}
