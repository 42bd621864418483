// Stand-in for the Kuaishou ad SDK (not served): a plain interstitial.
package com.kwad.sdk.api;

import android.app.Activity;

import plainad.PlainVideo;

public class KsInterstitialAd extends PlainAd {

    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores config and never reports clicks, skips or play errors, which Kuaishou's SDK reports.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        PlainVideo.play(activity, () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> listener.onVideoPlayEnd(), () -> {
            listener.onPageDismiss();
            listener.onAdClosed();
        });
    }
}
