// Stand-in for the Sigmob ad SDK (not served): loads a plain splash ad for a placement (none for an empty placement id);
// shown, a blank view fills the container for SPLASH_MILLIS, then it is closed.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    static final long SPLASH_MILLIS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /**
     * The load succeeds at once without a request, unlike the SDK, which fetches an ad from its
     * server.
     */
    public void loadAdOnly() {
        handler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onSplashAdFailToLoad(new WindAdError(600100, "empty placement id"), request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A blank view stands in for the served ad and always closes after SPLASH_MILLIS.
     */
    public void showAd(ViewGroup container) {
        ready = false;
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onSplashAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent();
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onSplashClosed();
        }, SPLASH_MILLIS);
    }
}
