// Stand-in for the Meishu ad SDK (not served): a plain reward video (plainad.PlainVideo), which rewards when it has
// played to the end.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

import plainad.PlainVideo;

public class RewardVideoAd {

    private final Activity activity;
    private final RewardVideoAdListener listener;

    RewardVideoAd(Activity activity, RewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** a plain video has nothing to click */
    public void setInteractionListener(InteractionListener interactionListener) {
    }

    public void showAd() {
        PlainVideo.play(activity, listener::onAdExposure, listener::onReward, listener::onAdClosed);
    }
}
