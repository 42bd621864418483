/*
 * Wraps a KsNativeAd and its listener; getKsNativeAd returns the wrapped ad object itself.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class KuaishouNativeAd extends NativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd ad, IAdListener adListener) {
        super(ad, adListener);
    }

    public KsNativeAd getKsNativeAd() {
        return ad;
    }
}
