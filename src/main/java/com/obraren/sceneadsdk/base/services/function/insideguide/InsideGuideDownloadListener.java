/*
 * Receives download events for a recommended app's package: progress, a need to download again
 * along with its reason, and completion.
 */
package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * 推荐应用安装包的下载进度
 */
public interface InsideGuideDownloadListener {

    /**
     * @param progress 百分比
     */
    void downloading(InsideGuideDetail detail, float progress);

    /**
     * 需要（重新）下载：下载失败，或安装包不在了
     */
    void downloadNeed(InsideGuideDetail detail, InsideGuideError error);

    void downloadFinish(InsideGuideDetail detail);
}
