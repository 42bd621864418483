/*
 * Holds per-placement display options used when showing ads: the container a banner goes into, tip
 * text for video ads, button colors for draw-style video, and the splash animation switch. Only
 * the banner container has a setter here; the other values are read through getters only.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * 广告展示参数
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private String videoTips;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * 视频广告播放时的提示
     */
    public String getVideoTips() {
        return videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    /**
     * 穿山甲开屏广告结束时是否播放缩成小窗的动画
     */
    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }
}
