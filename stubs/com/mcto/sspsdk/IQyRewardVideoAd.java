// Stand-in for the iQiyi ad SDK (not served): a plain reward video (plainad.PlainVideo).
package com.mcto.sspsdk;

import android.app.Activity;
import android.app.Dialog;

import plainad.PlainVideo;

public class IQyRewardVideoAd {

    private IAdInteractionListener listener;
    private Dialog dialog;

    IQyRewardVideoAd() {
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError(int code);

        void onAdClose();
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays a plain video rather than a served ad, so onAdClick and onVideoError never fire.
     */
    public void showRewardVideoAd(Activity activity) {
        dialog = PlainVideo.play(activity, () -> listener.onAdShow(), () -> listener.onVideoComplete(), () -> listener.onAdClose());
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
