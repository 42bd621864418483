/*
 * Holds the per-platform application ids as a list of AdSourceIDConfig entries.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.List;

/**
 * 全局配置
 */
public class GlobalConfigBean {

    public List<AdSourceIDConfig> configs;
}
