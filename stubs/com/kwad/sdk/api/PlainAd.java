// Stand-in for the Kuaishou ad SDK (not served): a plain ad, shown as a plain video (plainad.PlainVideo).
package com.kwad.sdk.api;

abstract class PlainAd {

    final KsScene scene;
    int bidEcpm;

    PlainAd(KsScene scene) {
        this.scene = scene;
    }

    /** the SDK's own price for this ad, in cents; a plain ad has none */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    /**
     * Always true here, while Kuaishou's ads turn false once they expire.
     */
    public boolean isAdEnable() {
        return true;
    }
}
