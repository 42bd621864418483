// Stand-in for the Kuaishou ad SDK (not served): a plain reward video; the reward is verified when it has played to the end.
package com.kwad.sdk.api;

import android.app.Activity;

import plainad.PlainVideo;

public class KsRewardVideoAd extends PlainAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores config and never reports clicks, skips or play errors, which Kuaishou's SDK reports.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlainVideo.play(activity, () -> listener.onVideoPlayStart(), () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }, () -> listener.onPageDismiss());
    }
}
