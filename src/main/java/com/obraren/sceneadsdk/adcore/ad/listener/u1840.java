package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public class u1840 extends AdDownloadListener {

    public u1840(AdLoader adLoader) {
        super(adLoader);
    }
}
