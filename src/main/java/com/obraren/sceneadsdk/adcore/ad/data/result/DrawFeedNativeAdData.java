/*
 * Wraps a TTDrawFeedAd and its listener as NativeAd does, and also keeps the AdLoader passed in.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class DrawFeedNativeAdData extends NativeAd<TTDrawFeedAd> {

    private final AdLoader adLoader;

    public DrawFeedNativeAdData(TTDrawFeedAd ad, IAdListener adListener, AdLoader adLoader) {
        super(ad, adListener);
        this.adLoader = adLoader;
    }
}
