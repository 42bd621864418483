// Stand-in for the Mintegral ad SDK (not served): loads a plain splash ad for a unit (none for an empty unit id);
// shown, a blank view fills the container, counts down the given seconds (paused while the page is) and is dismissed.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank grey view replaces the ad. canSkip and the load timeout are ignored, so no skip button
 * appears and a load never times out, and a bid token changes nothing. Mintegral's handler renders
 * the creative and honours these settings.
 */
public class MBSplashHandler {

    /** dismissed because the count-down ended */
    static final int DISMISS_COUNT_DOWN = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final MBridgeIds ids;
    private final Runnable tick = this::tick;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;
    private long remainingMillis;
    private View splashView;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        this.activity = activity;
        ids = new MBridgeIds(placementId, unitId);
        remainingMillis = countDownSeconds * 1000L;
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        handler.post(() -> {
            if (TextUtils.isEmpty(ids.unitId)) {
                loadListener.onLoadFailed(ids, "empty unit id", 1);
                return;
            }
            loaded = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String bidToken) {
        preLoad();
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            showListener.onShowFailed(ids, "no splash ad to show");
            return;
        }
        loaded = false;
        splashView = new View(activity);
        splashView.setBackgroundColor(Color.LTGRAY);
        splashView.setOnClickListener(v -> showListener.onAdClicked(ids));
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showListener.onShowSuccessed(ids);
        tick();
    }

    public void show(ViewGroup container, String bidToken) {
        show(container);
    }

    private void tick() {
        if (remainingMillis <= 0) {
            onDestroy();
            showListener.onDismiss(ids, DISMISS_COUNT_DOWN);
            return;
        }
        showListener.onAdTick(ids, remainingMillis);
        remainingMillis -= 1000;
        handler.postDelayed(tick, 1000);
    }

    public void onPause() {
        handler.removeCallbacks(tick);
    }

    public void onResume() {
        if (splashView != null) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}
