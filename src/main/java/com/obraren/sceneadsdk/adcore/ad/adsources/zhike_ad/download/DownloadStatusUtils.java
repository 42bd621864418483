/*
 * Tracks per-URL download state in two in-memory synchronized sets, so the state is lost when the
 * process ends. setDownloaded moves a URL from downloading to downloaded, and setDownloading(url,
 * false) drops the mark. Nothing removes a URL from the downloaded set.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 直客广告安装包的下载状态，按下载地址记录
 */
public class DownloadStatusUtils {

    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> DOWNLOADED = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDownloading(String url) {
        return DOWNLOADING.contains(url);
    }

    public static boolean isDownloaded(String url) {
        return DOWNLOADED.contains(url);
    }

    public static void setDownloading(String url, boolean downloading) {
        if (downloading) {
            DOWNLOADING.add(url);
        } else {
            DOWNLOADING.remove(url);
        }
    }

    public static void setDownloaded(String url) {
        DOWNLOADING.remove(url);
        DOWNLOADED.add(url);
    }
}
