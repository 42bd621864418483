// Stand-in for the Pangle ad SDK (not served): a plain reward video (plainad.PlainVideo), whose reward is verified
// when it has played to the end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

import plainad.PlainVideo;

public class TTRewardVideoAd {

    final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        PlainVideo.play(activity, () -> listener.onAdShow(), () -> {
            listener.onVideoComplete();
            // The reward is always verified with amount 1 and no server check; onVideoError and
            // onSkippedVideo never come.
            listener.onRewardVerify(true, 1, "", 0, "");
        }, () -> listener.onAdClose());
    }
}
