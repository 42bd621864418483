package com.obraren.sceneadsdk.base.common.ad;

/**
 * 广告场景的来源路径
 */
public class SceneAdPath {
}
