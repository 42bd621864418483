/*
 * Single-method contract that AdLoader.renderNativeView uses to draw a loaded native ad into
 * views.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 把自渲染广告画到界面上
 */
public interface INativeAdRender {

    void render(NativeAd<?> nativeAd);
}
