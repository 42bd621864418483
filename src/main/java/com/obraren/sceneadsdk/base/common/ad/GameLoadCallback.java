/*
 * Receives the outcome of a game-entry load: an int position on success, or a message string on
 * failure.
 */
package com.obraren.sceneadsdk.base.common.ad;

/**
 * 游戏入口加载的结果：成功时为入口的位置
 */
public interface GameLoadCallback {

    void onSuccess(int position);

    void onFail(String errorMsg);
}
