/*
 * Subclasses fix T to a platform ad type and pass the ad and listener up. onShowed forwards to the
 * listener and does nothing when the listener is null.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 自渲染广告的数据：广告平台的广告对象与它的回调
 */
public abstract class NativeAd<T> {

    protected final T ad;
    protected final IAdListener adListener;

    protected NativeAd(T ad, IAdListener adListener) {
        this.ad = ad;
        this.adListener = adListener;
    }

    /**
     * 广告已渲染到界面上
     */
    public void onShowed() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
