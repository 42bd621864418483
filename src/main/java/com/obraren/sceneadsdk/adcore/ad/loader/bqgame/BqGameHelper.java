/*
 * Opening a game only logs a warning naming the ad id; no page is started and sceneAdPath is not
 * read.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.app.Application;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 暴趣游戏平台的入口。平台的游戏页面不在本应用中：打开游戏时只记录一条日志
 */
public class BqGameHelper {

    public static void startGame(Application application, String adId, SceneAdPath sceneAdPath) {
        LogUtils.logw(null, "no game page for " + adId);
    }
}
