// Stand-in for the Sigmob ad SDK (not served): a splash ad's callbacks.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresent();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessLoad();

    void onSplashAdClicked();

    void onSplashClosed();
}
