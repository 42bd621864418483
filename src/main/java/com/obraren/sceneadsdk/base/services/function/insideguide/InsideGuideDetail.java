/*
 * Read-only view of one recommended app: its download and banner URLs, package and app name, local
 * file, and state flags.
 */
package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * 一个推荐安装的应用
 */
public interface InsideGuideDetail {

    String getUrl();

    String getPackageName();

    String getAppName();

    String getBannerUrl();

    /**
     * 安装包的本地路径
     */
    String getLocalPath();

    boolean isDownloadFinish();

    boolean isInstall();
}
