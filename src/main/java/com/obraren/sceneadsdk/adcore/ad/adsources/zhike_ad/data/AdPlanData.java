/*
 * Holds five plan fields behind plain getters; nothing in the class assigns them, so each reads 0
 * or null until filled from outside.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/**
 * 直客广告的一个投放计划：推广应用的包名与下载地址，计划的 id、广告源与样式
 */
public class AdPlanData {

    private long id;
    private String packageName;
    private String downloadUrl;
    private String adSource;
    private int adStyle;

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getAdStyle() {
        return adStyle;
    }
}
