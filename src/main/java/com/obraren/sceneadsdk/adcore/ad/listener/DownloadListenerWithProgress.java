/*
 * Subclass that only forwards the loader to AdDownloadListener's constructor.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 带进度的下载类广告监听，属于一个广告加载器
 */
public class DownloadListenerWithProgress extends AdDownloadListener {

    public DownloadListenerWithProgress(AdLoader adLoader) {
        super(adLoader);
    }
}
