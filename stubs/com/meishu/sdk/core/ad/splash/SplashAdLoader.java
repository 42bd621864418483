// Stand-in for the Meishu ad SDK (not served): loads a plain splash ad; a plain ad has no price.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SplashAdLoader {

    private final SplashAdListener listener;

    public SplashAdLoader(Context context, String positionId, SplashAdListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ISplashAd ad = new ISplashAd(listener);
            listener.onAdLoaded(ad);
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
