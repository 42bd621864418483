package com.obraren.sceneadsdk.base.common;

/**
 * 承载网页的容器（页面或控件）
 */
public interface WebContainer {
}
