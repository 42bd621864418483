// Stand-in for the Meishu ad SDK (not served): loads a plain reward video for the page it is given (an error for
// any other context); a plain ad has no price.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.loader.AdPlatformError;

public class RewardVideoLoader {

    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Context context, String positionId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(context instanceof Activity)) {
                listener.onAdPlatformError(new AdPlatformError("a reward video needs an activity", 1001));
                listener.onAdError();
                return;
            }
            RewardVideoAd ad = new RewardVideoAd((Activity) context, listener);
            listener.onAdLoaded(ad);
            listener.onVideoCached();
            listener.onAdReady(ad);
        });
    }

    /** the ad's price in cents; a plain ad has none */
    public String eCPM() {
        return "";
    }

    public void destroy() {
    }
}
