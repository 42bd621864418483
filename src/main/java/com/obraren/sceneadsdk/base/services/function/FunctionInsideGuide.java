/*
 * Declares the in-app guide flow: list the recommended apps, check the current one, download it,
 * install by package name and record attribution. Download progress goes to the listener set here.
 */
package com.obraren.sceneadsdk.base.services.function;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

/**
 * 应用内引导：推荐应用的列表、下载、安装与归因
 */
public interface FunctionInsideGuide {

    /**
     * 还没有安装的推荐应用
     */
    List<InsideGuideDetail> guideList();

    /**
     * 当前引导的应用，没有时为 null
     */
    InsideGuideDetail check();

    void download();

    void install(String packageName);

    void guideAttribution(InsideGuideDetail insideGuideDetail);

    void setDownloadListener(InsideGuideDownloadListener listener);
}
