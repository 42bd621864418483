// Stand-in for the Meishu ad SDK (not served): a splash ad's callbacks.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {
    void onAdLoaded(ISplashAd ad);

    void onAdReady(ISplashAd ad);

    void onAdPresent(ISplashAd ad);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdClosed();

    void onAdExposure();

    void onAdRenderFail(String message, int code);
}
