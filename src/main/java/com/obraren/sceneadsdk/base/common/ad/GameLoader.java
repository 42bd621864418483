/*
 * Starts one load and reports its outcome through the given GameLoadCallback.
 */
package com.obraren.sceneadsdk.base.common.ad;

/**
 * 一个游戏入口的加载
 */
public interface GameLoader {

    void load(GameLoadCallback callback);
}
