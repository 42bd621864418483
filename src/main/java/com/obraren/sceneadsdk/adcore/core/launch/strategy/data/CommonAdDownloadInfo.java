/*
 * Serializable bean describing the app an ad promotes: its package name, its download address and
 * two flags that control how the download starts. Because it is Serializable, it can be put into
 * an Intent or Bundle as a whole. Every field has a plain getter and setter pair, so fields stay
 * null or false until set.
 */
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

/**
 * 广告推广应用的下载信息
 */
public class CommonAdDownloadInfo implements Serializable {

    private String packageName;
    private String downloadUrl;
    private boolean jumpMarket;
    private boolean needNotify;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 是否跳转应用商店下载
     */
    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }

    /**
     * 下载前是否先弹窗让用户确认
     */
    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
