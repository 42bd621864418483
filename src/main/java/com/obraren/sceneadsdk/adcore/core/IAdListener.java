/*
 * Each method marks one event in an ad's life: loading, showing, clicking, closing, and video
 * finish, reward or skip.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 广告加载、展示的回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();

    void onSkippedVideo();
}
