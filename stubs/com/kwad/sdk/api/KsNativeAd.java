// Stand-in for the Kuaishou ad SDK (not served): a plain native ad; the app renders it itself.
package com.kwad.sdk.api;

/**
 * Has no material or view binding here, unlike Kuaishou's native ad.
 */
public class KsNativeAd extends PlainAd {

    KsNativeAd(KsScene scene) {
        super(scene);
    }
}
