/*
 * Four display forms an ad can take, from a splash screen to a rewarded video.
 */
package com.obraren.sceneadsdk.adcore.global;

/**
 * 广告展示形式
 */
public enum AdSourceType {
    SPLASH,
    INTERACTION,
    FEED,
    REWARD_VIDEO
}
