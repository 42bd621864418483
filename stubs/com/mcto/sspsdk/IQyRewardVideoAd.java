// Stand-in for the iQiyi ad SDK (not served): a plain reward video. Shown, it covers the screen with a blank view,
// "plays" for VIDEO_MILLIS and closes when the blank view is tapped or back is pressed.
package com.mcto.sspsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IQyRewardVideoAd {

    static final long VIDEO_MILLIS = 15000L;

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

    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable complete = () -> listener.onVideoComplete();
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(complete);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
