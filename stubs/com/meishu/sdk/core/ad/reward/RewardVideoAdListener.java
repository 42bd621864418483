// Stand-in for the Meishu ad SDK (not served): a reward video's callbacks.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onVideoCached();

    void onAdReady(RewardVideoAd ad);

    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String message, int code);

    void onReward();
}
