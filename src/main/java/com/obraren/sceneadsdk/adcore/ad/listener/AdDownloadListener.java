/*
 * Base TTAppDownloadListener that only stores its AdLoader, as a protected field so subclasses can
 * reach it.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 下载类广告的下载监听，属于一个广告加载器
 */
public class AdDownloadListener implements TTAppDownloadListener {

    protected final AdLoader adLoader;

    public AdDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
