// Stand-in for the Meishu ad SDK (not served): a plain reward video. Shown, it covers the screen with a blank view,
// "plays" for VIDEO_MILLIS, rewards when it has played to the end and closes when the blank view is tapped or back
// is pressed.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

public class RewardVideoAd {

    static final long VIDEO_MILLIS = 15000L;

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
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable reward = listener::onReward;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(reward);
            listener.onAdClosed();
        });
        dialog.show();
        listener.onAdExposure();
        handler.postDelayed(reward, VIDEO_MILLIS);
    }
}
