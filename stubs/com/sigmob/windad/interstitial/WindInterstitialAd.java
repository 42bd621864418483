// Stand-in for the Sigmob ad SDK (not served): loads a plain interstitial video (plainad.PlainVideo) per placement
// (none for an empty placement id).
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import plainad.PlainVideo;

public class WindInterstitialAd {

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

    /**
     * The placement is marked ready at once with no network fetch, unlike the SDK, which loads an
     * ad.
     */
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

    /**
     * A plain video plays here in place of the served ad.
     */
    public void show(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.getPlacementId();
        readyPlacements.remove(placementId);
        WindInterstitialAdListener shown = listener;
        PlainVideo.play(activity, () -> shown.onInterstitialAdPlayStart(placementId),
                () -> shown.onInterstitialAdPlayEnd(placementId), () -> shown.onInterstitialAdClosed(placementId));
    }
}
