// Stand-in for the Meishu ad SDK (not served): a plain splash ad. Shown, a blank view fills the container and counts
// down SPLASH_MILLIS a second at a time; then it is closed.
package com.meishu.sdk.core.ad.splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

public class ISplashAd {

    static final long SPLASH_MILLIS = 5000L;

    private final SplashAdListener listener;
    private InteractionListener interactionListener;

    ISplashAd(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void showAd(ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> interactionListener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent(this);
        listener.onAdExposure();
        Handler handler = new Handler(Looper.getMainLooper());
        for (long left = SPLASH_MILLIS; left > 0; left -= 1000) {
            long millis = left;
            handler.postDelayed(() -> listener.onAdTick(millis), SPLASH_MILLIS - left);
        }
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onAdTimeOver(this);
            listener.onAdClosed();
        }, SPLASH_MILLIS);
    }
}
