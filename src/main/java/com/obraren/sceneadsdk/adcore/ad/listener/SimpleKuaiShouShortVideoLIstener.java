/*
 * Adds one more no-op hook, onContentLoaded, which takes the loaded video object.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * 快手短视频内容的回调：内容加载完成时 onContentLoaded
 */
public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {

    public void onContentLoaded(Object video) {
    }
}
