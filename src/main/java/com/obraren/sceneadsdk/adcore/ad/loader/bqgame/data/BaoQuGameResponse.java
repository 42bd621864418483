package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

/**
 * 暴趣游戏接口的应答
 */
public class BaoQuGameResponse {
}
