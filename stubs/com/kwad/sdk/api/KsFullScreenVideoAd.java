// Stand-in for the Kuaishou ad SDK (not served): a plain full-screen video.
package com.kwad.sdk.api;

import android.app.Activity;

import plainad.PlainVideo;

public class KsFullScreenVideoAd extends PlainAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores config and reports only start, end and dismiss, where Kuaishou's SDK also reports
     * clicks and skips.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlainVideo.play(activity, () -> listener.onVideoPlayStart(), () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }
}
