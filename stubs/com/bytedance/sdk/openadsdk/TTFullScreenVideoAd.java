// Stand-in for the Pangle ad SDK (not served): a plain full-screen video (plainad.PlainVideo).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

import plainad.PlainVideo;

public class TTFullScreenVideoAd {

    final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        // scenes and scene are ignored, and onAdVideoBarClick and onSkippedVideo never come,
        // unlike in Pangle.
        showFullScreenVideoAd(activity);
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlainVideo.play(activity, () -> listener.onAdShow(), () -> listener.onVideoComplete(), () -> listener.onAdClose());
    }
}
