/*
 * Attaches the base download listener's behavior, unchanged, to the given loader.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public class VideoAdDownloadListener extends AdDownloadListener {

    public VideoAdDownloadListener(AdLoader adLoader) {
        super(adLoader);
    }
}
