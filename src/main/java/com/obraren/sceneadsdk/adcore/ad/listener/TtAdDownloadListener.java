/*
 * Adds nothing to AdDownloadListener; it only binds that inherited behavior to a loader.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public class TtAdDownloadListener extends AdDownloadListener {

    public TtAdDownloadListener(AdLoader adLoader) {
        super(adLoader);
    }
}
