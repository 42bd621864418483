// Stand-in for the Sigmob ad SDK (not served): loads a plain interstitial video per placement (none for an empty
// placement id). Shown, it covers the screen with a blank view, "plays" for VIDEO_MILLIS and closes when the blank
// view is tapped or back is pressed.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindInterstitialAd {

    static final long VIDEO_MILLIS = 15000L;

    private static final WindInterstitialAd INSTANCE = new WindInterstitialAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();
    private WindInterstitialAdListener listener;

    public static WindInterstitialAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadError(new WindAdError(600100, "empty placement id"), placementId);
                return;
            }
            readyPlacements.add(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public void show(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        readyPlacements.remove(placementId);
        WindInterstitialAdListener shown = listener;
        Runnable end = () -> shown.onInterstitialAdPlayEnd(placementId);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(activity);
        blank.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            shown.onInterstitialAdClosed(placementId);
        });
        dialog.show();
        shown.onInterstitialAdPlayStart(placementId);
        handler.postDelayed(end, VIDEO_MILLIS);
    }
}
