package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * 广告加载配置
 */
public class AdLoaderConfigBean {

    /** 加载超时，毫秒 */
    public long timeout;
}
